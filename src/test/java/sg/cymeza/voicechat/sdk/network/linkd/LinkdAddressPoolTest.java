package sg.cymeza.voicechat.sdk.network.linkd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.telephony.TelephonyManager;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

import sg.cymeza.voicechat.AppConfig2;
import sg.cymeza.voicechat.LiveServiceImpl;
import sg.cymeza.voicechat.SdkHandlers;
import sg.cymeza.voicechat.ServerAddress;
import sg.cymeza.voicechat.ToggleableStringTransform;
import sg.cymeza.voicechat.svcapi.network.LinkdAddressInfo;

/**
 * The linkd address cache's rule (LinkdAddressPool): addresses received on a network are cached
 * for it, and taken up again when the device comes back to that network. The cache is used only
 * under the "ab_linkd_ip" A/B setting, which no run from the program's start turns on, so this is
 * a rule test with that setting given.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkdAddressPoolTest {

    @Test
    public void comingBackToANetworkTakesUpTheAddressesItsPushGave() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig2 config = LiveServiceImpl.networkConfig(app);
        config.abTestConfig = new ToggleableStringTransform() {
            @Override
            public String transform(String configKey) {
                return "ab_linkd_ip".equals(configKey) ? "linkdIpFromDns" : null;
            }

            @Override
            public boolean isEnabled() {
                return true;
            }
        };
        ShadowTelephonyManager phone = shadowOf(app.getSystemService(TelephonyManager.class));
        phone.setNetworkOperator("52501");
        LinkdAddressPool pool = new LinkdAddressPool(app);
        // The pool's load of the saved addresses (there are none yet) is done first.
        shadowOf(SdkHandlers.getOtherHandler().getLooper()).idle();

        // A linkd push on the first network, then another on a second one.
        pool.onPushAddresses(push("198.51.100.7"), null);
        phone.setNetworkOperator("52502");
        pool.switchMagic();
        pool.onPushAddresses(push("198.51.100.9"), null);

        // Back on the first network.
        phone.setNetworkOperator("52501");
        pool.switchMagic();

        assertEquals(Arrays.asList(new InetSocketAddress("198.51.100.7", 2000),
                new InetSocketAddress("198.51.100.7", 2001)), addresses(pool.pushTcpAddresses));
    }

    private static ArrayList<ServerAddress> push(String ip) {
        ArrayList<ServerAddress> addresses = new ArrayList<>();
        addresses.add(new ServerAddress(1L, ip, Arrays.asList((short) 2000, (short) 2001), 600000L, true));
        return addresses;
    }

    private static List<InetSocketAddress> addresses(List<LinkdAddressInfo> infos) {
        List<InetSocketAddress> result = new ArrayList<>();
        for (LinkdAddressInfo info : infos) {
            result.add(info.inetSocketAddress);
        }
        return result;
    }
}
