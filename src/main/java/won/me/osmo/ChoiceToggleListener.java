/*
 * Switches the find dialog from brand choice to price-range entry: a tap hides the brand list and
 * the button itself and shows the two number fields that FilterDialogListener reads on OK.
 */
package won.me.osmo;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

final class ChoiceToggleListener implements View.OnClickListener {

	private SmokeActivity activity;
	final private EditText data2;
	final private EditText data1;
	final private ListView listView;
	private final Button button;
	

	ChoiceToggleListener(SmokeActivity activity,ListView listView,EditText data1 ,EditText data2,Button button) {
		this.activity = activity;
		this.data2=data2;
		this.data1=data1;
		this.listView=listView;
		this.button=button;
		
	}

	@Override
	public final void onClick(View arg0) {
		// The swap only goes one way; nothing here shows the list or the button again while the
		// dialog stays open.
		listView.setVisibility(View.GONE);
		data1.setVisibility(View.VISIBLE);
		data2.setVisibility(View.VISIBLE);
		button.setVisibility(View.GONE);
		
	}
}
