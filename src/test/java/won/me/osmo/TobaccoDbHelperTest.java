/*
 * Checks that TobaccoDbHelper treats a database at an older schema version as stale. The test
 * writes a version-2 "smo" file holding a foreign row with a nonzero order, then opens the
 * database through the helper. It expects version 3, the full 132-row seed, and no trace of the
 * old row or its order.
 */
package won.me.osmo;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TobaccoDbHelperTest {

	@Test
	public void openingAnOlderDatabaseDropsAndReseedsIt() {
		Context context = RuntimeEnvironment.getApplication();
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("smo"), null);
		old.execSQL("create table tb_smk (nn TEXT, tt NUMERIC)");
		old.execSQL("insert into tb_smk (nn, tt) values (?, ?)", new Object[] { "old", 7 });
		// Setting version 2 is what makes the helper's upgrade path run when it opens this file.
		old.setVersion(2);
		old.close();

		SQLiteDatabase db = new TobaccoDbHelper(context).getWritableDatabase();
		assertEquals(3, db.getVersion());
		assertEquals(132, DatabaseUtils.queryNumEntries(db, "tb_smk"));
		// The OR covers both the old row and any carried-over order, since freshly seeded rows are
		// expected to have tt of 0.
		assertEquals(0, DatabaseUtils.queryNumEntries(db, "tb_smk", "nn = ? OR tt > ?",
				new String[] { "old", "0" }));
	}
}
