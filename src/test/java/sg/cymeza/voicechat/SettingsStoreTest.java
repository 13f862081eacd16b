package sg.cymeza.voicechat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.yy.iheima.MyApplication;
import com.yy.iheima.ServiceHostApplication;

/**
 * The startup task initAppsflyer reads the per-user flag shouldBlockSdkInit while the YYService may
 * not be bound yet; a task that throws there never finishes, and MainActivity waits for all of them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SettingsStoreTest.UnboundApplication.class)
public class SettingsStoreTest {

    /** MyApplication whose bind the :service process has not answered (Robolectric gives no binder). */
    public static class UnboundApplication extends MyApplication {
        @Override
        public void onCreate() {
            ServiceHostApplication.blockThirdPartySdks();
            super.onCreate();
        }
    }

    @Test
    public void aUserSettingIsReadAndWrittenBeforeTheServiceIsBound() {
        assertFalse(SettingsStore.INSTANCE.getShouldBlockSdkInit());
        SettingsStore.INSTANCE.setShouldBlockSdkInit(true);
        assertTrue(SettingsStore.INSTANCE.getShouldBlockSdkInit());
    }
}
