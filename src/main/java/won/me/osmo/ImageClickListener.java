/*
 * Opens a dialog showing a product's picture when its thumbnail is tapped; ProductAdapter creates
 * one for each bound row, holding that row's product.
 */
package won.me.osmo;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

final class ImageClickListener implements View.OnClickListener {
	private ProductAdapter adapter;
	final private Product product;

	ImageClickListener(ProductAdapter adapter, Product product) {
		this.adapter = adapter;
		this.product = product;
	}

	@Override
	public final void onClick(View v) {
		// adapter.context is the activity the adapter was built with, which both the view and the
		// dialog need.
		final ImageView iv = new ImageView(adapter.context);
		iv.setImageResource(product.imageResId);

		new AlertDialog.Builder(adapter.context).setView(iv).setPositiveButton(
				R.string.ok, new ImageDismissListener(this)).show();
	}
}
