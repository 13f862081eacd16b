package sg.ixvalin.sdk.message.stat.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import sg.cymeza.voicechat.DbCursorStore;
import sg.cymeza.voicechat.ImSdkDbEncryptedStatus;
import sg.cymeza.voicechat.ThreadHandlers2;

/**
 * Two database reports made before the message thread runs either: each carries the encryption status of its own
 * user, not of the user reported last.
 */
@RunWith(RobolectricTestRunner.class)
public class DbBehaviorReporterTest {

    @Test
    public void eachReportCarriesItsOwnUsersEncryptionStatus() throws Exception {
        RuntimeEnvironment.getApplication();
        DbCursorStore.INSTANCE.getPrefsProvider().invoke().edit().putInt("key_im_sdk_db_encrypted_status_4101", 1).commit();
        ImSdkDbEncryptedStatus.plain(4102);
        CountDownLatch held = new CountDownLatch(1);
        ThreadHandlers2.getMessageHandler().post(() -> {
            try {
                held.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        DbBehaviorReporter.INSTANCE.report(4101, "upgrade_db", 0L);
        DbBehaviorReporter.INSTANCE.report(4102, "upgrade_db", 0L);
        held.countDown();
        CountDownLatch done = new CountDownLatch(1);
        ThreadHandlers2.getMessageHandler().post(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));

        List<String> reports = ShadowLog.getLogsForTag("IMSdkBaseStatReport").stream()
                .map(l -> l.msg).filter(m -> m.startsWith("eventId: 050101057")).collect(Collectors.toList());
        assertEquals(2, reports.size());
        assertTrue(reports.get(0), reports.get(0).contains("uid=4101") && reports.get(0).contains("db_encrypted=1"));
        assertTrue(reports.get(1), reports.get(1).contains("uid=4102") && reports.get(1).contains("db_encrypted=0"));
    }
}
