/*
 * Handles OK in the picture dialog; the dialog closes through AlertDialog's own button handling.
 */
package won.me.osmo;

import android.content.DialogInterface;

final class ImageDismissListener implements DialogInterface.OnClickListener {

	private ImageClickListener owner;

	ImageDismissListener(ImageClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

	}
}
