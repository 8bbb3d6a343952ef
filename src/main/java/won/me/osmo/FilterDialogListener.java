/*
 * Applies the find dialog: it closes the activity's goods cursor, replaces it with a price-range
 * or brand query, empties the product list and starts a LoadGoodsTask that refills the list from
 * the new cursor.
 */
package won.me.osmo;

import android.content.DialogInterface;
import android.widget.EditText;

final class FilterDialogListener implements DialogInterface.OnClickListener {

	private SmokeActivity activity;
	final private EditText data2;
	final private EditText data1;

	FilterDialogListener(SmokeActivity activity,EditText data1 ,EditText data2) {
		this.activity = activity;
		this.data2=data2;
		this.data1=data1;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		
		String s1= data1.getText().toString();
		String s2= data2.getText().toString();
		// A LoadGoodsTask still running has already copied this cursor's rows, so closing it here
		// does not cut that load short.
		activity.goodsCursor.close();
		
		// Both fields must be whole digit strings; an empty field or a decimal such as 12.5 falls
		// back to the brand filter.
		if(s1.matches("\\d+") && s2.matches("\\d+")){
			// The bounds are put in ascending order and are exclusive: entering 30 and 10 queries
			// pp > 10 and pp < 30.
			if (Float.valueOf(s1)<Float.valueOf(s2)){
				activity.goodsCursor=activity.database.rawQuery("SELECT *  FROM  tb_smk where pp>? and pp<? order by pp", new String[]{s1,s2});
			}else{
				activity.goodsCursor=activity.database.rawQuery("SELECT *  FROM  tb_smk where pp>? and pp<? order by pp", new String[]{s2,s1});
			}
			
		}else{
			// selectedIndex is the last brand position tapped, or 0 if none has been tapped yet.
			activity.goodsCursor=activity.database.
					rawQuery("SELECT *  FROM  tb_smk where cc=? order by pp", new String[]{activity.brandNames[activity.selectedIndex]});
		}
		
		activity.productAdapter.clear();
		new LoadGoodsTask(activity).execute();
	}
}
