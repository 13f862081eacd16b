package sg.cymeza.voicechat;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** An image request is counted by the service process's statistic manager, reached through the service registry. */
@RunWith(RobolectricTestRunner.class)
public class HttpImageStatsTest {

    @Test
    public void anImageRequestIsCountedByTheServiceProcess() throws InterruptedException {
        // The startup's background init registers the service proxies and binds the YY service.
        for (int i = 0; i < 200 && ServiceGlobals.serviceRegistry.getProxyCreators().isEmpty(); i++) {
            Thread.sleep(50);
        }
        ServiceGlobals.ensureBound();
        ShadowLooper.idleMainLooper();
        HttpImageStats stats = HttpImageStats.Holder.INSTANCE;
        stats.addToCache(7, "https://img.example/a.png");

        // The manager numbers each request from 1; without it the request is not counted (0).
        assertEquals(1, stats.reportRequest("https://img.example/a.png"));
    }
}
