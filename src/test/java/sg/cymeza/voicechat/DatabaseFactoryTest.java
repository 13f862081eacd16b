package sg.cymeza.voicechat;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseFactoryTest {

    @Test
    public void fourUsersAtOnceEachGetTheirOwnDatabase() throws Exception {
        AppContextHolder.application = RuntimeEnvironment.getApplication();
        AppContextHolder.context = RuntimeEnvironment.getApplication();
        DatabaseFactory.context = RuntimeEnvironment.getApplication();
        AtomicReference<String> wrong = new AtomicReference<>();
        Thread[] threads = new Thread[4];
        for (int t = 0; t < 4; t++) {
            String uid = String.valueOf(1001 + t);
            threads[t] = new Thread(() -> {
                for (int i = 0; i < 2000 && wrong.get() == null; i++) {
                    try {
                        SQLiteDatabase db = DatabaseFactory.getDatabase(uid);
                        if (!db.getPath().endsWith(PushMessageDbHelper.getDbFileName(uid))) {
                            wrong.set(uid + " got " + db.getPath());
                        }
                    } catch (RuntimeException e) {
                        wrong.set(uid + " got " + e);
                    }
                }
            });
            threads[t].start();
        }
        for (Thread thread : threads) {
            thread.join();
        }
        assertEquals(null, wrong.get());
    }
}
