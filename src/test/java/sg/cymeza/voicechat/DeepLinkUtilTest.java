package sg.cymeza.voicechat;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeepLinkUtilTest {
    @Before
    public void giveTheLoggerItsContext() {
        // as MyApplication does before anything logs
        AppContextHolder.application = RuntimeEnvironment.getApplication();
        AppContextHolder.context = RuntimeEnvironment.getApplication();
        com.tencent.mmkv.MMKV.initialize(RuntimeEnvironment.getApplication(), null);
    }

    @Test
    public void campaignWithOneSeparatorKeepsItsLink() {
        // An install campaign named with a single "__" before the app link.
        DeepLinkUtil.handleAppsFlyerCampaign("spring__catchii://room?roomid=7", null, true);
        assertEquals("catchii://room?roomid=7", DeepLinkUtil.takeDeepLinkFromCache());
    }
}
