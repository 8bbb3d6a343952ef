/*
 * Forwards touches on the goods and order lists to the activity's gesture detector, so horizontal
 * swipes over a list still flip tabs.
 */
package won.me.osmo;

import android.view.MotionEvent;
import android.view.View;

final class GestureTouchListener implements View.OnTouchListener {

	private SmokeActivity tobaccoActivity;

	GestureTouchListener(SmokeActivity activity) {
		tobaccoActivity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return tobaccoActivity.gestureDetector.onTouchEvent(event);
	}
}
