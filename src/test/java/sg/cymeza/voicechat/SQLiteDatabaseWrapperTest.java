package sg.cymeza.voicechat;

import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A message database whose transactions nest still closes once they have all ended. */
@RunWith(RobolectricTestRunner.class)
public class SQLiteDatabaseWrapperTest {

    @Test
    public void closeReturnsAfterNestedTransactionsEnd() throws Exception {
        SQLiteDatabaseWrapper wrapper = new SQLiteDatabaseWrapper(1001, SQLiteDatabase.create(null));
        MessageTable.createTable(wrapper);

        // The status reset runs its own transaction inside the outer one.
        wrapper.beginTransaction();
        MessageTable.resetMessageStatus(wrapper);
        wrapper.setTransactionSuccessful();
        wrapper.endTransaction();

        boolean[] closed = new boolean[1];
        Thread closer = new Thread(() -> closed[0] = wrapper.close(false));
        closer.setDaemon(true);
        closer.start();
        closer.join(5000L);
        assertTrue("close() still waits for a reference that no call holds", closed[0]);
    }
}
