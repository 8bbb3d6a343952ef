// Stand-in for the ad SDK's banner view, which is not to be had: an empty view that shows no ads.
package net.youmi.android;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}
}
