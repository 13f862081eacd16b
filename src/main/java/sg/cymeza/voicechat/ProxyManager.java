/*
 * Chooses proxy servers for each network key from three sources: hard-coded socket addresses,
 * addresses resolved by a background DNS thread and dropbox-provided addresses. The last connected
 * proxy for the network is placed first. recordConnected and recordError keep connected and failed
 * entries per network. getProxyInfos leaves failed addresses out of its first random pick and
 * falls back to all addresses when that pick is empty. Every public method is synchronized on the
 * instance, and the resolve thread takes the same lock only to store its result.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import sg.cymeza.voicechat.overwall.config.OverwallConfigManager;
import sg.cymeza.voicechat.sdk.network.proxy.ProxyInfo;

public final class ProxyManager {
    /**
     * Supplies the current network key for every per-network lookup.
     */
    public Context context;
    public int configId;
    /**
     * Keyed by network key; each value is the full address list from the latest resolve on that
     * network and is replaced as a whole each time.
     */
    public final LinkedHashMap<String, ArrayList<InetAddress>> dnsProxyMap = new LinkedHashMap();
    /**
     * Addresses that reported errors on each network; they are skipped in the first selection pass
     * but still used in the fallback pass.
     */
    public final LinkedHashMap<String, ArrayList<InetAddress>> failedProxyMap = new LinkedHashMap();
    public final LinkedHashMap<String, ProxyInfo> connectedProxyMap = new LinkedHashMap();
    /**
     * elapsedRealtime of the last finished resolve; it is 0 until then, so the first getProxyInfos
     * call starts a resolve once the device has been up for over a minute.
     */
    public long lastResolveTime;
    /**
     * Set only by enableProxy and disableProxy and read by isProxyEnabled; getProxyInfos does not
     * consult it.
     */
    public boolean proxyEnabled = false;
    public static final ProxyManager INSTANCE = new ProxyManager();

    /**
     * Hostname that is resolved when the configured URL list yields no pick.
     */
    public static String proxyHost = "socks.proxy.example";
    /**
     * Fallback addresses that the resolve thread adds when DNS yields at most one address; an
     * empty string skips that entry.
     */
    public static String proxyIp1 = "203.0.113.10";

    public static String proxyIp2 = "203.0.113.11";

    public static String proxyIp3 = "203.0.113.12";


    /**
     * Supplies the hard-coded flag array, the hard-coded proxy list and the dropbox list, so it
     * must be set before the flag or list methods run.
     */
    public LbsAddressStore proxyConfigProvider;


    public final synchronized boolean isProxyEnabled() {
        boolean z;
        z = this.proxyEnabled;
        YYLog.info("lorlator-net-proxy", "ProxyManager.isProxyEnabled: " + z);
        return z;
    }


    public final synchronized boolean isProxyForceNow() {
        return isProxyForce(NetworkUtils.getNetworkKey(this.context));
    }

    public final synchronized boolean isProxyForce(String str) {
        boolean z;
        int[] hardCodeProxyConfig = this.proxyConfigProvider.getHardCodeProxyConfig(str);
        z = false;
        // A null array or one with fewer than three entries counts as false; only the value-4 bit
        // of entry 0 matters here, with bit 1 used for prefer and bit 2 for media. For example,
        // [5, 0, 0] gives force and prefer true but media false.
        if (hardCodeProxyConfig != null && hardCodeProxyConfig.length >= 3) {
            z = (hardCodeProxyConfig[0] & 4) != 0;
        }
        YYLog.info("lorlator-net-proxy", "ProxyManager.isProxyForce: " + z + ", magic: " + str);
        return z;
    }

    public final synchronized boolean isProxyPreferNow() {
        return isProxyPrefer(NetworkUtils.getNetworkKey(this.context));
    }

    public final synchronized boolean isProxyPrefer(String str) {
        boolean z;
        int[] hardCodeProxyConfig = this.proxyConfigProvider.getHardCodeProxyConfig(str);
        z = false;
        if (hardCodeProxyConfig != null && hardCodeProxyConfig.length >= 3) {
            z = (hardCodeProxyConfig[0] & 1) != 0;
        }
        YYLog.info("lorlator-net-proxy", "ProxyManager.isProxyPrefer: " + z + ", magic: " + str);
        return z;
    }

    public final synchronized boolean isProxyPreferMedia(String str) {
        boolean z;
        int[] hardCodeProxyConfig = this.proxyConfigProvider.getHardCodeProxyConfig(str);
        z = false;
        if (hardCodeProxyConfig != null && hardCodeProxyConfig.length >= 3) {
            z = (hardCodeProxyConfig[0] & 2) != 0;
        }
        YYLog.info("lorlator-net-proxy", "ProxyManager.isProxyPreferMedia: " + z + ", magic: " + str);
        return z;
    }

    public final synchronized void recordConnected(ProxyInfo proxyInfo) {
        YYLog.info("lorlator-net-proxy", "onProxyConnected " + proxyInfo);
        // The key is for the network that is current when the connection is reported.
        String networkKey = NetworkUtils.getNetworkKey(this.context);
        // Only the latest connected proxy per network is kept, with its own port and credentials.
        this.connectedProxyMap.put(networkKey, proxyInfo);
    }

    public final synchronized void recordError(ProxyInfo proxyInfo) {
        YYLog.info("lorlator-net-proxy", "onProxyError " + proxyInfo);
        String networkKey = NetworkUtils.getNetworkKey(this.context);
        InetAddress inetAddress = proxyInfo.getInetAddress();
        ArrayList<InetAddress> arrayList = this.failedProxyMap.get(networkKey);
        if (arrayList == null) {
            arrayList = new ArrayList<>();
            this.failedProxyMap.put(networkKey, arrayList);
        }
        ProxyInfo connectedProxy = this.connectedProxyMap.get(networkKey);
        // If the failing address is the remembered connected proxy, it is forgotten, so
        // getProxyInfos stops putting it first; the match is by address only and ignores the port.
        if (connectedProxy != null && connectedProxy.getInetAddress().equals(inetAddress)) {
            this.connectedProxyMap.remove(networkKey);
        }
        // The failed list is created on the first error for a network and holds each address once,
        // so repeated errors do not grow it.
        if (!arrayList.contains(inetAddress)) {
            arrayList.add(inetAddress);
        }
    }


    public final synchronized ProxyInfo getProxyFor(String networKey) {
        ProxyInfo connectedProxy = connectedProxyMap.get(networKey);
        if (connectedProxy != null) {
            return connectedProxy;
        }

        // Otherwise takes one proxy in the default order, hard-coded first, with dup set; it
        // returns null when even the fallback pick is empty.
        List proxyInfos = getDefaultProxyInfos(1);
        if (!proxyInfos.isEmpty()) {
            return (ProxyInfo) proxyInfos.get(0);
        }
        return null;
    }

    public final synchronized ArrayList getProxyInfos(int size, boolean dup, int proxySource) {
        // A stale cache starts a background resolve but does not wait for it, so this call still
        // uses whatever DNS addresses are already stored.
        if (Math.abs(SystemClock.elapsedRealtime() - this.lastResolveTime) > 60000) {
            new ProxyResolveThread().start();
        }
        YYLog.debug("lorlator-net-proxy", "getProxyInfos size: " + size + ", proxySource: " + proxySource + ", dup: " + dup);
        String networkKey = NetworkUtils.getNetworkKey(this.context);
        ArrayList<InetAddress> arrayList = this.failedProxyMap.get(networkKey);
        ArrayList arrayList2 = new ArrayList<>();
        // The connected proxy leads the filtered lists even if a source list also contains it, and
        // it is absent from the all-address lists.
        ProxyInfo connectedProxy = this.connectedProxyMap.get(networkKey);
        if (connectedProxy != null) {
            arrayList2.add(connectedProxy);
        }
        // Each source builds two lists: usable, without this network's failed addresses, and all,
        // with them. For example, hard-coded A and B with A failed give usable [B] and all [A, B].
        ArrayList[] arrayListArr2 = {new ArrayList<>(), new ArrayList<>()};
        ArrayList arrayList4 = arrayListArr2[0];
        ArrayList arrayList5 = arrayListArr2[1];
        List<InetSocketAddress> list = this.proxyConfigProvider.getHardCodeProxyList(networkKey);
        if (list != null) {
            for (InetSocketAddress socketAddress2 : list) {
                // Null entries and unresolved socket addresses are skipped.
                if (socketAddress2 != null && socketAddress2.getAddress() != null) {
                    // Hard-coded and dropbox entries keep their own port, as does the connected
                    // proxy, while DNS addresses use 80. The short cast turns ports above 32767
                    // negative, for example 40000 becomes -25536.
                    ProxyInfo proxyInfo = new ProxyInfo(socketAddress2.getAddress(), (short) socketAddress2.getPort(), "PROXY_USER", "PROXY_PASSWORD");
                    arrayList5.add(proxyInfo);
                    if (arrayList == null || !arrayList.contains(socketAddress2.getAddress())) {
                        arrayList4.add(proxyInfo);
                    }
                }
            }
        }
        YYLog.debug("lorlator-net-proxy", "getProxyInfos for hard code proxy : " + arrayList4 + ", all: " + arrayList5);
        ArrayList[] arrayListArr3 = {new ArrayList<>(), new ArrayList<>()};
        ArrayList arrayList6 = arrayListArr3[0];
        ArrayList arrayList7 = arrayListArr3[1];
        ArrayList<InetAddress> arrayList8 = this.dnsProxyMap.get(networkKey);
        if (arrayList8 != null) {
            for (InetAddress socketAddress3 : arrayList8) {
                if (socketAddress3 != null) {
                    ProxyInfo proxyInfo2 = new ProxyInfo(socketAddress3, (short) 80, "PROXY_USER", "PROXY_PASSWORD");
                    arrayList7.add(proxyInfo2);
                    if (arrayList == null || !arrayList.contains(socketAddress3)) {
                        arrayList6.add(proxyInfo2);
                    }
                }
            }
        }
        YYLog.debug("lorlator-net-proxy", "getProxyInfos for dns proxy : " + arrayList6 + ", all: " + arrayList7);
        ArrayList[] arrayListArr4 = {new ArrayList<>(), new ArrayList<>()};
        ArrayList arrayList9 = arrayListArr4[0];
        ArrayList arrayList10 = arrayListArr4[1];
        // The dropbox list is not looked up by network key, unlike the other two sources.
        List lbsProxys = this.proxyConfigProvider.getDropboxLbsProxys();
        if (lbsProxys != null) {
            Iterator it = lbsProxys.iterator();
            while (it.hasNext()) {
                InetSocketAddress socketAddress4 = (InetSocketAddress) it.next();
                if (socketAddress4 != null && socketAddress4.getAddress() != null) {
                    ProxyInfo proxyInfo3 = new ProxyInfo(socketAddress4.getAddress(), (short) socketAddress4.getPort(), "PROXY_USER", "PROXY_PASSWORD");
                    arrayList10.add(proxyInfo3);
                    if (arrayList == null || !arrayList.contains(socketAddress4.getAddress())) {
                        arrayList9.add(proxyInfo3);
                    }
                }
            }
        }

        YYLog.debug("lorlator-net-proxy", "getProxyInfos for dropbox proxy :" + lbsProxys);
        YYLog.debug("lorlator-net-proxy", "getProxyInfos for dropbox proxy : " + arrayList9 + ", all: " + arrayList10);
        ArrayList[] arrayList11;
        ArrayList[] arrayList12;
        // proxySource only sets the source order: 1 puts hard-coded first, 2 puts DNS first and 3
        // puts dropbox first, and the connected proxy always leads the filtered order.
        if (proxySource == 1) {
            arrayList11 = new ArrayList[]{arrayList2, arrayList4, arrayList6, arrayList9};
            arrayList12 = new ArrayList[]{arrayList5, arrayList7, arrayList10};
        } else if (proxySource == 2) {
            arrayList11 = new ArrayList[]{arrayList2, arrayList6, arrayList4, arrayList9};
            arrayList12 = new ArrayList[]{arrayList7, arrayList5, arrayList10};
        } else if (proxySource == 3) {
            arrayList11 = new ArrayList[]{arrayList2, arrayList9, arrayList4, arrayList6};
            arrayList12 = new ArrayList[]{arrayList10, arrayList5, arrayList7};
        } else {
            // Any other value logs an error and passes null lists to the selector.
            YYLog.error("lorlator-net-proxy", "getProxyInfos met unknown proxySource " + proxySource);
            arrayList11 = null;
            arrayList12 = null;
        }
        // The second pass over the all-address lists runs only when the first pick is empty, so
        // failed addresses are reused only as a last resort.
        ArrayList selectRandomSublists = NetworkUtils.selectRandomSublists(arrayList11, size, dup);
        YYLog.debug("lorlator-net-proxy", "getProxyInfos res: " + selectRandomSublists);
        if (selectRandomSublists.isEmpty()) {
            selectRandomSublists = NetworkUtils.selectRandomSublists(arrayList12, size, dup);
            YYLog.debug("lorlator-net-proxy", "getProxyInfos res all: " + selectRandomSublists);
        }
        return selectRandomSublists;
    }

    public final synchronized ArrayList getProxyInfosBySource(int size, int proxySource) {
        return getProxyInfos(size, true, proxySource);
    }


    /**
     * Uses source order 1, so hard-coded proxies come first.
     */
    public final synchronized ArrayList getDefaultProxyInfos(int i) {
        return getProxyInfosBySource(i, 1);
    }


    public final synchronized void enableProxy() {
        YYLog.info("lorlator-net-proxy", "ProxyManager.enableProxy");
        this.proxyEnabled = true;
    }


    public final synchronized void disableProxy() {
        YYLog.info("lorlator-net-proxy", "ProxyManager.disableProxy");
        this.proxyEnabled = false;
    }


    /**
     * Resolves one configured proxy URL picked at random, or proxyHost when none is picked, and
     * stores the addresses under the network that is current when it finishes.
     */
    public final class ProxyResolveThread extends Thread {
        @Override
        public void run() {
            ArrayList<InetAddress> arrayList = new ArrayList<>();
            try {
                List urls = null;
                try {
                    // A missing config shows up as a NullPointerException, which is logged and
                    // leaves urls null.
                    urls = OverwallConfigManager.instance().getSock5Config(configId, -1).getUrls();
                } catch (NullPointerException unused) {
                    YYLog.error("", "NPE in tryGet");
                }
                String proxyUrl = (String) NetworkUtils.pickRandomElement(urls);
                StringBuilder sb = new StringBuilder("resolve proxyUrls ");
                List urls2 = null;
                try {
                    // The list is fetched again only for the log line below.
                    urls2 = OverwallConfigManager.instance().getSock5Config(configId, -1).getUrls();
                } catch (NullPointerException unused2) {
                    YYLog.error("", "NPE in tryGet");
                }
                sb.append(urls2);
                sb.append(" PROXY_URL ");
                sb.append(proxyHost);
                sb.append(" proxyUrl ");
                sb.append(proxyUrl);
                YYLog.debug("lorlator-net-proxy", sb.toString());
                // A null pick falls back to proxyHost; lookup failures land in the outer catch and
                // leave the list empty.
                InetAddress[] allByName = InetAddress.getAllByName(proxyUrl == null ? proxyHost : proxyUrl);
                YYLog.debug("lorlator-net-proxy", "resolve addresses" + allByName);
                if (allByName != null) {
                    arrayList.addAll(Arrays.asList(allByName));
                }
            } catch (Exception e) {
                YYLog.warnWithThrowable("lorlator-net-proxy", "resolve proxy url failed", e);
            }
            // With zero or one resolved address, the three fallback IPs are appended, so one DNS
            // result gives four addresses. They share one try, so a failure on the first skips the
            // rest.
            if (arrayList.size() <= 1) {
                try {
                    if (!TextUtils.isEmpty(proxyIp1)) {
                        arrayList.add(InetAddress.getByName(proxyIp1));
                    }
                    if (!TextUtils.isEmpty(proxyIp2)) {
                        arrayList.add(InetAddress.getByName(proxyIp2));
                    }
                    if (!TextUtils.isEmpty(proxyIp3)) {
                        arrayList.add(InetAddress.getByName(proxyIp3));
                    }
                } catch (Exception e2) {
                    YYLog.warnWithThrowable("lorlator-net-proxy", "resolve proxy ip failed", e2);
                }
            }
            StringBuilder sb2 = new StringBuilder();
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                InetAddress inetAddress = (InetAddress) it.next();
                sb2.append(inetAddress.getHostAddress());
                sb2.append(' ');
            }
            YYLog.info("lorlator-net-proxy", "GetProxyInfoThread get proxy ip: " + sb2.toString());
            // The store uses the lock shared with the synchronized methods and replaces any
            // earlier list for that key. The key is read at this point, so after a network change
            // during the lookup the addresses are filed under the new network.
            synchronized (ProxyManager.this) {
                LinkedHashMap<String, ArrayList<InetAddress>> map = ProxyManager.this.dnsProxyMap;
                ProxyManager proxyManager = ProxyManager.this;
                map.put(NetworkUtils.getNetworkKey(proxyManager.context), arrayList);
            }
            // Written after the store and outside the lock; until it is written, getProxyInfos
            // still sees the old time.
            ProxyManager.this.lastResolveTime = SystemClock.elapsedRealtime();
        }
    }
}
