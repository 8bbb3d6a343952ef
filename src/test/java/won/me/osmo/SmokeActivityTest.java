/*
 * Drives SmokeActivity end to end under Robolectric and checks what the screen, dialogs and tb_smk
 * table show after each user action. Each test starts from a freshly launched activity whose first
 * goods load has already finished, because launch runs background work inline and then drains the
 * main looper. Small helpers build goods or order rows through the list adapters, tap them, answer
 * the latest AlertDialog and drag fingers across a list. Expected values come from the seeded
 * data: 132 goods rows, and 555(金) at row 0 with a wholesale price of 130 and a stock of 100.
 */
package won.me.osmo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SmokeActivityTest {

	private SmokeActivity activity;

	@Before
	public void launch() {
		// LoadGoodsTask's background work runs at once; its UI-thread steps run on idle().
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
		// setup() takes the activity through create, start and resume, which starts the first
		// goods load.
		activity = Robolectric.buildActivity(SmokeActivity.class).setup().get();
		// Draining here delivers the load's result to the UI before a test starts, so every goods
		// list already holds all 132 rows.
		idle();
	}

	/**
	 * Runs every message queued on the main looper, including AsyncTask results and work posted by
	 * dialog buttons, and returns once the queue is empty.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ListView goods() {
		return (ListView) activity.findViewById(R.id.商品选择表);
	}

	private String totals() {
		return ((TextView) activity.findViewById(R.id.合计)).getText().toString();
	}

	/**
	 * A fresh start should create the "smo" database file, seed 132 goods, show page 0 with zero
	 * totals and post the warning toast.
	 */
	@Test
	public void startSeedsDatabaseAndLoadsGoods() {
		assertTrue(activity.getDatabasePath("smo").exists());
		assertEquals(132, DatabaseUtils.queryNumEntries(activity.database, "tb_smk"));
		assertEquals("选择", activity.getTitle().toString());
		assertEquals("订量：0条\t金额：0.0元", totals());
		assertEquals(132, goods().getAdapter().getCount());
		assertEquals("吸烟有害健康!", ShadowToast.getTextOfLatestToast());
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static int background(View row) {
		return ((ColorDrawable) row.getBackground()).getColor();
	}

	/**
	 * Passing a null convertView makes the adapter build a new row view each time, so this reads
	 * what the adapter would render without needing the list to be laid out.
	 */
	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * The position is also passed as the row id, so click handlers see the same number either way.
	 */
	private static void tap(ListView list, int position) {
		list.performItemClick(row(list, position), position, position);
	}

	/**
	 * Idling after the click lets anything the button handler posted, such as a reload or a totals
	 * update, finish before the caller asserts. The dialog is returned so callers can check
	 * whether it closed.
	 */
	private static AlertDialog pressOk() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		return dialog;
	}

	/** Taps a goods row and answers its quantity dialog. */
	private void order(int position, String quantity) {
		// The tap opens a quantity dialog whose view is a plain EditText, so the next line can
		// type into it directly.
		tap(goods(), position);
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(quantity);
		pressOk();
	}

	private ListView orders() {
		return (ListView) activity.findViewById(R.id.订购表);
	}

	/** Returns ss and tt of the seed row named nn. */
	private int[] stockAndOrder(String name) {
		// This assumes a row with that name exists. With no match, moveToFirst returns false and
		// the getInt call fails.
		Cursor c = activity.database.rawQuery("SELECT ss, tt FROM tb_smk WHERE nn = ?",
				new String[] { name });
		c.moveToFirst();
		int[] values = { c.getInt(0), c.getInt(1) };
		c.close();
		return values;
	}

	@Test
	public void goodsRowsShowProductAndAlternateStripes() {
		View first = row(goods(), 0);
		assertEquals("555(金)", text(first, R.id.商品名称));
		assertEquals("新加坡英美烟草公司", text(first, R.id.厂商));
		assertEquals("批发：130", text(first, R.id.批发价));
		assertEquals("零售：160", text(first, R.id.零售价));
		ImageView picture = (ImageView) first.findViewById(R.id.图片);
		assertEquals(R.drawable.icon, shadowOf(picture.getDrawable()).getCreatedFromResId());
		// Rows alternate colours by position, with row 0 gray and row 1 light gray.
		assertEquals(Color.GRAY, background(first));
		assertEquals(Color.LTGRAY, background(row(goods(), 1)));
	}

	@Test
	public void tappingPictureShowsItUntilOk() {
		row(goods(), 0).findViewById(R.id.图片).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ImageView shown = (ImageView) shadowOf(dialog).getView();
		assertEquals(R.drawable.icon, shadowOf(shown.getDrawable()).getCreatedFromResId());
		pressOk();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void orderingSavesQuantityAndUpdatesTotalsAndOrderPage() {
		tap(goods(), 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("555(金)", shadowOf(dialog).getTitle().toString());
		assertEquals("订购数量", ((EditText) shadowOf(dialog).getView()).getHint().toString());
		((EditText) shadowOf(dialog).getView()).setText("2");
		pressOk();
		order(2, "1");

		// The expected total is worked out as 2 × 130 + 1 × 241 = 501, where 241 is row 2's
		// wholesale price. The clearing test confirms this, because only that order remains there
		// and the total is 241. The count 3 is the sum of the two quantities.
		assertEquals("订量：3条\t金额：501.0元", totals());
		// Stock for 555(金) is expected to go from its seeded 100 to 99, while tt records the
		// ordered quantity of 2.
		assertEquals(99, stockAndOrder("555(金)")[0]);
		assertEquals(2, stockAndOrder("555(金)")[1]);
		assertEquals(2, orders().getAdapter().getCount());
	}

	@Test
	public void quantityDialogSavesOnlyDigitsAndZeroDropsTheOrder() {
		// Empty input and non-digit input are both ignored, so stock stays at 100 and the totals
		// stay at zero.
		order(0, "");
		order(0, "two");
		assertEquals(100, stockAndOrder("555(金)")[0]);
		assertEquals("订量：0条\t金额：0.0元", totals());

		order(0, "2");
		// Entering 0 for a goods item that already has an order resets tt to 0 and removes the
		// item from the order page.
		order(0, "0");
		assertEquals(0, stockAndOrder("555(金)")[1]);
		assertEquals(0, orders().getAdapter().getCount());
		assertEquals("订量：0条\t金额：0.0元", totals());
	}

	@Test
	public void clearingAnOrderKeepsStockAndDropsItFromTotals() {
		order(0, "2");
		order(2, "1");
		View first = row(orders(), 0);
		assertEquals("555(金)", text(first, R.id.item_name));
		assertEquals("2", text(first, R.id.item_qy));
		assertEquals(Color.GRAY, background(first));
		assertEquals(Color.LTGRAY, background(row(orders(), 1)));

		// Tapping an order row asks for confirmation, with the goods name in the dialog title.
		tap(orders(), 0);
		assertEquals("删除 555(金) ?",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		pressOk();
		// Clearing resets tt but leaves stock at 99. Only row 2's order remains: one item at 241.
		assertEquals(99, stockAndOrder("555(金)")[0]);
		assertEquals(0, stockAndOrder("555(金)")[1]);
		assertEquals(1, orders().getAdapter().getCount());
		assertEquals("订量：1条\t金额：241.0元", totals());
	}

	/** Drags a finger across the list from fromX to toX in 20 ms. */
	private static void fling(ListView list, float fromX, float toX) {
		// All three events share one down time. A 200-pixel move over 20 ms is fast enough to
		// count as a fling.
		long down = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE,
				(fromX + toX) / 2, 100, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	private int page() {
		return ((ViewFlipper) activity.findViewById(R.id.flipper)).getDisplayedChild();
	}

	@Test
	public void flingsFlipPagesAndTitleBothWays() {
		// A drag in either direction flips the page, because with only two pages the flipper just
		// alternates between 0 and 1. Each flip also switches the title between the two page
		// names.
		fling(goods(), 300, 100);
		assertEquals(1, page());
		assertEquals("订单", activity.getTitle().toString());
		assertNotNull(((ViewFlipper) activity.findViewById(R.id.flipper)).getInAnimation());
		fling(orders(), 300, 100);
		assertEquals(0, page());
		assertEquals("选择", activity.getTitle().toString());
		fling(goods(), 100, 300);
		assertEquals(1, page());
		assertEquals("订单", activity.getTitle().toString());
		fling(orders(), 100, 300);
		assertEquals(0, page());
		assertEquals("选择", activity.getTitle().toString());
	}

	@Test
	public void shortFlingChangesNothing() {
		// A 70-pixel drag is expected to fall short of the flip threshold, so the page and title
		// stay unchanged.
		fling(goods(), 300, 230);
		assertEquals(0, page());
		assertEquals("选择", activity.getTitle().toString());
	}

	private View openFind() {
		// The menu item at Menu.FIRST + 3 opens the find dialog. Its custom view holds the brand
		// list, the mode button and two price fields.
		shadowOf(activity).clickMenuItem(Menu.FIRST + 3);
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
	}

	/** Returns the goods the list now shows, checking they come in pp order. */
	private Product[] shownGoodsByPrice() {
		// getItem returns the Product backing each row. The loop also asserts that wholesale
		// prices never decrease from one row to the next, which means a filtered list comes back
		// sorted by pp.
		Product[] shown = new Product[goods().getAdapter().getCount()];
		for (int i = 0; i < shown.length; i++) {
			shown[i] = (Product) goods().getAdapter().getItem(i);
			assertTrue(i == 0 || Float.parseFloat(shown[i - 1].wholesalePrice) <= Float
					.parseFloat(shown[i].wholesalePrice));
		}
		return shown;
	}

	@Test
	public void findByBrandListsEachBrandOnceAndFiltersGoods() {
		ListView brands = (ListView) openFind().findViewById(R.id.列表);
		// Each of the 23 brands appears once, in the order shown by the first two entries.
		assertEquals(23, brands.getAdapter().getCount());
		assertEquals("新加坡英美烟草公司", brands.getAdapter().getItem(0));
		String brand = "湖南中烟工业有限责任公司";
		assertEquals(brand, brands.getAdapter().getItem(1));
		tap(brands, 1);
		pressOk();
		Product[] shown = shownGoodsByPrice();
		assertEquals(DatabaseUtils.queryNumEntries(activity.database, "tb_smk", "cc = ?",
				new String[] { brand }), shown.length);
		for (Product product : shown) {
			assertEquals(brand, product.brand);
		}

		// Cancelling the find dialog keeps the goods that taps order in step with the list.
		openFind();
		// The dialog is cancelled rather than confirmed, so the brand filter from the step before
		// must stay in force. The tap then has to open the first filtered item.
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		tap(goods(), 0);
		assertEquals(shown[0].name,
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void findByPriceRangeTakesBoundsInEitherOrder() {
		// Both orders of the same bounds must give the same result, so the filter has to sort the
		// two numbers itself.
		for (String[] bounds : new String[][] { { "50", "100" }, { "100", "50" } }) {
			View find = openFind();
			// The button switches the dialog from brand mode to price-range mode. It hides the
			// brand list and shows the second price field.
			find.findViewById(R.id.button).performClick();
			assertEquals(View.GONE, find.findViewById(R.id.列表).getVisibility());
			EditText data1 = (EditText) find.findViewById(R.id.data1);
			EditText data2 = (EditText) find.findViewById(R.id.data2);
			assertEquals(View.VISIBLE, data2.getVisibility());
			data1.setText(bounds[0]);
			data2.setText(bounds[1]);
			pressOk();
			Product[] shown = shownGoodsByPrice();
			// Both bounds are strict: a wholesale price of exactly 50 or 100 is excluded.
			assertEquals(DatabaseUtils.queryNumEntries(activity.database, "tb_smk",
					"pp > ? AND pp < ?", new String[] { "50", "100" }), shown.length);
			for (Product product : shown) {
				float price = Float.parseFloat(product.wholesalePrice);
				assertTrue(product.name, price > 50 && price < 100);
			}
		}
	}

	@Test
	public void filterAppliedWhileGoodsLoadShowsOnlyItsResult() {
		// The start's load waits in the executor until the filter below has started its own.
		PausedExecutorService loads = new PausedExecutorService();
		// The paused executor holds each load until runAll is called, so the start-up load and the
		// filter's load are both pending at once.
		ShadowPausedAsyncTask.overrideExecutor(loads);
		activity = Robolectric.buildActivity(SmokeActivity.class).setup().get();
		View find = openFind();
		find.findViewById(R.id.button).performClick();
		((EditText) find.findViewById(R.id.data1)).setText("50");
		((EditText) find.findViewById(R.id.data2)).setText("100");
		pressOk();
		// runAll runs both loads, and idle then delivers their results. The list must end up
		// showing only the filtered rows, not all 132 goods from the start-up load.
		loads.runAll();
		idle();
		assertEquals(DatabaseUtils.queryNumEntries(activity.database, "tb_smk",
				"pp > ? AND pp < ?", new String[] { "50", "100" }), shownGoodsByPrice().length);
	}

	@Test
	public void helpShowsTextUntilOk() {
		// The menu item at Menu.FIRST + 4 opens the help dialog. Its view is a TextView.
		shadowOf(activity).clickMenuItem(Menu.FIRST + 4);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(((TextView) shadowOf(dialog).getView()).getText().toString()
				.startsWith("特供零售商使用。"));
		pressOk();
		assertFalse(dialog.isShowing());
	}
}
