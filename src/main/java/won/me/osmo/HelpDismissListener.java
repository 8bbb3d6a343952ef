/*
 * Handles the help dialog's OK button; the dialog closes through AlertDialog's own button
 * handling.
 */
package won.me.osmo;

import android.content.DialogInterface;

final class HelpDismissListener implements DialogInterface.OnClickListener {

	private SmokeActivity activity;

	HelpDismissListener(SmokeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

	}

}
