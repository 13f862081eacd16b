package sg.cymeza.voicechat;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import sg.dalvadex.live.manager.statistic.IStatisticManager;

/** An image request is counted by the service process's statistic manager, reached through the service registry. */
@RunWith(RobolectricTestRunner.class)
public class HttpImageStatsTest {

    @Test
    public void anImageRequestIsCountedByTheServiceProcess() throws InterruptedException {
        // The startup's background init registers the service proxies one by one and then binds the
        // YY service, whose answer comes on the main looper: wait for the statistic manager's proxy
        // and the bound service, not for the first proxy.
        for (int i = 0; i < 600 && !(ServiceGlobals.isBound()
                && ServiceGlobals.serviceRegistry.getProxyCreators().containsKey(IStatisticManager.class.getName())); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        HttpImageStats stats = HttpImageStats.Holder.INSTANCE;
        stats.addToCache(7, "https://img.example/a.png");

        // The manager numbers each request from 1; without it the request is not counted (0).
        assertEquals(1, stats.reportRequest("https://img.example/a.png"));
    }
}
