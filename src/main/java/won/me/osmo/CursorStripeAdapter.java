/*
 * Binds cursor rows into list rows and stripes them gray and light gray by position, for the order
 * tab.
 */
package won.me.osmo;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleCursorAdapter;

public final class CursorStripeAdapter extends SimpleCursorAdapter {

	public CursorStripeAdapter(Context context, int layout, Cursor c,
			String[] from, int[] to) {
		// Rows inflate R.layout.list_item, whose item_name and item_qy views receive the columns
		// named in from.
		super(context, R.layout.list_item, c, from, to);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);

		// The color is set on every call because ListView hands back reused rows; position 0 gets
		// gray, 1 light gray, 2 gray again.
		if (position % 2 == 0) {
			view.setBackgroundColor(Color.GRAY);
		} else {
			view.setBackgroundColor(Color.LTGRAY);
		}

		return view;
	}
}
