/*
 * Cancels an order line: the order cursor's current row is written back with tt set to 0, so it
 * drops out of the tt > 0 order query while staying in tb_smk.
 */
package won.me.osmo;

import android.content.ContentValues;
import android.content.DialogInterface;

final class MarkDeliveredListener implements DialogInterface.OnClickListener {
	private SmokeActivity activity;

	MarkDeliveredListener(SmokeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		ContentValues contentValues = new ContentValues();

		// Relies on confirmDelete having moved orderCursor to the tapped row; every other column
		// is copied back unchanged.
		contentValues.put("cc", activity.orderCursor.getString(1));
		contentValues.put("nn", activity.orderCursor.getString(2));
		contentValues.put("pp", activity.orderCursor.getString(3));
		contentValues.put("ppp", activity.orderCursor.getString(4));
		contentValues.put("ss", activity.orderCursor.getInt(5));
		contentValues.put("tt", 0);
		contentValues.put("pn", activity.orderCursor.getString(7));
		activity.database.update("tb_smk", contentValues, "_id="
				+ activity.orderCursor.getString(0), null);
		// Requeries orderCursor, removing the row from the order list and updating the totals.
		activity.refreshTotals();
	}
}
