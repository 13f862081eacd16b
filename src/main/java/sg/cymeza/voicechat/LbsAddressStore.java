/*
 * Contract for saving and loading LBS address data. It covers resolved addresses keyed by two
 * strings, default, backup and hard-coded proxy sets with short versions, the last successful
 * address per key together with its ProxyConfig2, Dropbox proxies, IP URLs and a link address
 * pool.
 */
package sg.cymeza.voicechat;

import android.util.Pair;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public interface LbsAddressStore {
    void saveResolvedAddresses(String str, String str2, ArrayList<InetAddress> arrayList);

    void saveDropboxLbsProxys(short s, List<InetSocketAddress> list);

    /**
     * Backup and default sets are saved as a version plus a LinkedHashMap of Integer to Short, but
     * are read back as InetSocketAddress lists.
     */
    void saveBackupLbsAddress(short s, LinkedHashMap<Integer, Short> linkedHashMap);

    void saveDefaultLbsAddress(short s, LinkedHashMap<Integer, Short> linkedHashMap);

    /**
     * A successful address is stored under a string key and read back through
     * getLastSuccessLbsAddress as an address and ProxyConfig2 pair.
     */
    void saveSuccessLbsAddress(String str, InetSocketAddress inetSocketAddress, ProxyConfig2 proxyConfig2);

    int[] getHardCodeProxyConfig(String str);

    ArrayList<InetSocketAddress> getHardCodeProxyList(String str);

    short getBackupLbsVersion();

    short getLbsIpUrlVersion();

    sg.cymeza.voicechat.svcapi.network.AddrMarker getLinkdAddressPool();

    short getDefaultLbsVersion();

    void saveLbsIpUrl(short s, ArrayList<String> arrayList);

    void saveHardCodeProxyFromLbs(String str, short s, LinkedHashMap<Integer, Short> linkedHashMap, short s2, int i, int i2);

    List<InetSocketAddress> getDropboxLbsProxys();

    Pair<InetSocketAddress, ProxyConfig2> getLastSuccessLbsAddress(String str);

    ArrayList<InetSocketAddress> getBackupLbsAddresses();

    ArrayList<InetSocketAddress> getDefaultLbsAddresses();

    ArrayList<InetAddress> getResolvedAddresses(String str, String str2);

    ArrayList<String> getLbsIpUrls();
}
