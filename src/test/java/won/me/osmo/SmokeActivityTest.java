package won.me.osmo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.DatabaseUtils;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SmokeActivityTest {

	private SmokeActivity activity;

	@Before
	public void launch() {
		// LoadGoodsTask's background work runs at once; its UI-thread steps run on idle().
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
		activity = Robolectric.buildActivity(SmokeActivity.class).setup().get();
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ListView goods() {
		return (ListView) activity.findViewById(R.id.商品选择表);
	}

	private String totals() {
		return ((TextView) activity.findViewById(R.id.合计)).getText().toString();
	}

	@Test
	public void startSeedsDatabaseAndLoadsGoods() {
		assertTrue(activity.getDatabasePath("smo").exists());
		assertEquals(132, DatabaseUtils.queryNumEntries(activity.database, "tb_smk"));
		assertEquals("选择", activity.getTitle().toString());
		assertEquals("订量：0条\t金额：0.0元", totals());
		assertEquals(132, goods().getAdapter().getCount());
		assertEquals("吸烟有害健康!", ShadowToast.getTextOfLatestToast());
	}
}
