/*
 * Opens the quantity dialog for a tapped goods row; its position matches goodsCursor's row because
 * the list is loaded from that cursor in order.
 */
package won.me.osmo;

import android.view.View;
import android.widget.AdapterView;

final class ProductClickListener implements AdapterView.OnItemClickListener {

	private SmokeActivity activity;

	ProductClickListener(SmokeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		activity.showQuantityDialog(position);

	}

}
