package won.me.osmo;

import android.database.Cursor;
import android.database.CursorWindow;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.widget.Toast;

/**
 * Walks a copy of goodsCursor's rows in the background and adds one Product per row to
 * productAdapter on the UI thread.
 */
final class LoadGoodsTask extends AsyncTask {

	private SmokeActivity activity;		
	// goodsCursor when the task was made. Its rows are copied on the UI thread, so taps that move
	// goodsCursor and filters that replace it never touch the rows walked here.
	private final Cursor goods;
	private final CursorWindow rows=new CursorWindow("goods");
	LoadGoodsTask(SmokeActivity activity) {
		this.activity = activity;
		goods=activity.goodsCursor;
		DatabaseUtils.cursorFillWindow(goods, 0, rows);
	}

	@Override
	protected final Object doInBackground(Object[] params) {	
	
	    for (int row=0; row<rows.getNumRows(); row++) {
				// Column 7 names a drawable; getIdentifier returns 0 when there is no such
				// drawable, so the default icon is used.
				int identifier=activity.getResources().
						getIdentifier("won.me.osmo:drawable/"+rows.getString(row, 7), null, null);
				// 找不到图片时用默认图标
				Product p=new Product(
					identifier<=0?R.drawable.icon:identifier
					, rows.getString(row, 2),
					rows.getString(row, 1),
					rows.getString(row, 3),
					rows.getString(row, 4));			    			  
				// Published one row at a time because productAdapter is only changed in
				// onProgressUpdate, on the UI thread.
				publishProgress(new Product[]{p});
	     }
	    rows.close();
		
		
		
		 
		
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		

	    // Shown once, after every row has been published.
	    Toast.makeText(activity, "吸烟有害健康!",
	        Toast.LENGTH_SHORT).show();		
	}

	@Override
	protected final void onProgressUpdate(Object... values) {
		// A filter that replaced goodsCursor cleared the list for its own load, so rows from an
		// older load are dropped.
		if (goods==activity.goodsCursor){
			activity.productAdapter.add(values[0]);
		}
	}
}
