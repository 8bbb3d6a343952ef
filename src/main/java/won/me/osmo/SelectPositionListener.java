/*
 * Records the brand position tapped in the find dialog as selectedIndex, which
 * FilterDialogListener looks up in brandNames.
 */
package won.me.osmo;

import android.view.View;
import android.widget.AdapterView;

final class SelectPositionListener implements AdapterView.OnItemClickListener {
	private SmokeActivity activity;

	SelectPositionListener(SmokeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		activity.selectedIndex=position;
		
	}
}
