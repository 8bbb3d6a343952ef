package won.me.osmo;

import android.os.AsyncTask;
import android.widget.Toast;

/**
 * Walks goodsCursor in the background and adds one Product per row to productAdapter on the UI
 * thread.
 */
final class LoadGoodsTask extends AsyncTask {

	private SmokeActivity activity;		
	LoadGoodsTask(SmokeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] params) {	
	
	    if (activity.goodsCursor.moveToFirst()) {
	      do {				    	  
				// Column 7 names a drawable; getIdentifier returns 0 when there is no such
				// drawable, so the default icon is used.
				int identifier=activity.getResources().
						getIdentifier("won.me.osmo:drawable/"+activity.goodsCursor.getString(7), null, null);
				// 找不到图片时用默认图标
				Product p=new Product(
					identifier<=0?R.drawable.icon:identifier
					, activity.goodsCursor.getString(2),
					activity.goodsCursor.getString(1),
					activity.goodsCursor.getString(3),
					activity.goodsCursor.getString(4));			    			  
				// Published one row at a time because productAdapter is only changed in
				// onProgressUpdate, on the UI thread.
				publishProgress(new Product[]{p});
	      } while (activity.goodsCursor.moveToNext());
	     }
		
		
		
		 
		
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
		Product[] p=(Product[])values;
		activity.productAdapter.add(p[0]);
	}
}
