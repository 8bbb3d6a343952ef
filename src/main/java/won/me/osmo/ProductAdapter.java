/*
 * Shows Product items as goods rows with name, brand, both prices and a tappable picture, striped
 * by position. The list it reads is filled through add as LoadGoodsTask publishes rows, and
 * emptied through clear before a filtered reload.
 */
package won.me.osmo;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public final class ProductAdapter extends ArrayAdapter {

	private ArrayList items;
	private LayoutInflater inflater;
	private int layoutId;

	/**
	 * Read by ImageClickListener to build its picture dialog.
	 */
	Context context;

	public ProductAdapter(Context context, int viewResId,
			ArrayList objects) {
		// Rows inflate R.layout.goods, kept again in layoutId for getView.
		super(context,R.layout.goods,objects);
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.layoutId = R.layout.goods;
		// getCount and getItem read this list, the same object passed to the superclass.
		this.items = objects;
		this.context = context;

	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return items.get(position);

	}

	public final long getItemId(int position) {
		// Ids are positions, so they change after a clear and reload.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View v;
		if (convertView == null) {

			// attachToRoot is false because the ListView adds the row itself; parent still
			// supplies the layout params.
			v = this.inflater.inflate(this.layoutId, parent, false);
		} else {

			v = convertView;
		}

		if (items.get(position) != null) {
			Product product = (Product) items.get(position);

			((TextView) v.findViewById(R.id.商品名称)).setText(product.name);
			((TextView) v.findViewById(R.id.厂商)).setText(product.brand);
			((TextView) v.findViewById(R.id.批发价)).setText("批发："
					+ product.wholesalePrice);
			((TextView) v.findViewById(R.id.零售价)).setText("零售："
					+ product.retailPrice);

			ImageView iv = (ImageView) v.findViewById(R.id.图片);
			iv.setImageResource(product.imageResId);
			// A new listener is set on each bind because a reused row may have shown another
			// product before.
			iv.setOnClickListener(new ImageClickListener(this, product));

			if (position % 2 == 0) {
				v.setBackgroundColor(Color.GRAY);
			} else {
				v.setBackgroundColor(Color.LTGRAY);
			}
		}
		return v;

	}

	

}
