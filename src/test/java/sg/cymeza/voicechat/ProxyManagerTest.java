package sg.cymeza.voicechat;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.net.InetAddress;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sg.cymeza.voicechat.sdk.network.proxy.ProxyInfo;

/**
 * The proxy choice's rule (ProxyManager): the proxy that last connected on this network is
 * offered first again, on the port it connected on. The development server has no SOCKS proxy,
 * so no run from the program's start connects through one; this is a rule test.
 */
@RunWith(RobolectricTestRunner.class)
public class ProxyManagerTest {

    @Test
    public void aProxyThatConnectedOnItsOwnPortIsOfferedAgainOnThatPort() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Wires the proxy manager to the stored network data, as the service's config does.
        new YYConfigImpl(app);
        ProxyManager proxies = ProxyManager.INSTANCE;
        // A hard-coded proxy that listens on 1080, as a link reports it once the SOCKS handshake passes.
        proxies.recordConnected(new ProxyInfo(InetAddress.getByName("203.0.113.20"), (short) 1080,
                "PROXY_USER", "PROXY_PASSWORD"));

        List<ProxyInfo> offered = proxies.getDefaultProxyInfos(1);

        assertEquals(1, offered.size());
        assertEquals(InetAddress.getByName("203.0.113.20"), offered.get(0).getInetAddress());
        assertEquals(1080, offered.get(0).getProxyPort());
    }
}
