package won.me.osmo;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.widget.EditText;

/**
 * Saves the entered order quantity for the goods row the cursor is on.
 */
final class QuantityUpdateListener implements DialogInterface.OnClickListener {

	private SmokeActivity activity;
	final private EditText input;

	QuantityUpdateListener(SmokeActivity activity, EditText input) {
		this.activity = activity;
		this.input = input;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		String s = input.getText().toString();
		// Only digit strings are saved. Empty input does nothing, and "0" removes the item from
		// the orders.
		if (s.matches("\\d+")) {

			ContentValues contentValues = new ContentValues();

			contentValues.put("cc", activity.goodsCursor.getString(1));
			contentValues.put("nn", activity.goodsCursor.getString(2));
			contentValues.put("pp", activity.goodsCursor.getString(3));
			contentValues.put("ppp", activity.goodsCursor.getString(4));
			// Each order lowers ss by one, which moves the item earlier in the ss-ordered goods
			// list. ss is read from the table, as goodsCursor still holds its value from the load.
			contentValues.put("ss",
					DatabaseUtils.longForQuery(activity.database, "select ss from tb_smk where _id=?",
							new String[] { activity.goodsCursor.getString(0) }) - 1);
			contentValues.put("tt", s);
			contentValues.put("pn", activity.goodsCursor.getString(7));
			activity.database.update("tb_smk", contentValues, "_id="
					+ activity.goodsCursor.getString(0), null);
			activity.refreshTotals();

		}
	}
}
