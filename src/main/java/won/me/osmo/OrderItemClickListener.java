/*
 * Passes a tapped order row's position to confirmDelete, which reads the same position from
 * orderCursor because the order list is backed by that cursor.
 */
package won.me.osmo;

import android.view.View;
import android.widget.AdapterView;

final class OrderItemClickListener implements AdapterView.OnItemClickListener {

	private SmokeActivity activity;

	OrderItemClickListener(SmokeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		activity.confirmDelete(position);

	}
}
