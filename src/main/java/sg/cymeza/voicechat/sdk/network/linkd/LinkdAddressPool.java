/*
 * Keeps candidate linkd server addresses grouped by source (LBS, DNS, push) and by TCP or UDP,
 * plus a per-entity marker map used to rank reconnection candidates. When DNS-sourced linkd IPs
 * are enabled, TCP lists are also cached per network key in addressCache. The cache is written to
 * linkAddress.dat by a debounced SaveTask and read back on construction. switchMagic can then
 * restore the lists saved for the current network or, failing that, the last one saved. Most
 * public methods take lock; saveSource, addTcpAddresses, addUdpAddresses and removeExpired do not,
 * and are called here only with it held.
 */
package sg.cymeza.voicechat.sdk.network.linkd;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import sg.cymeza.voicechat.AppConfig2;
import sg.cymeza.voicechat.NetworkUtils;
import sg.cymeza.voicechat.ProxyConfig2;
import sg.cymeza.voicechat.ProxyWrapper;
import sg.cymeza.voicechat.ServerAddress;
import sg.cymeza.voicechat.SdkHandlers;
import sg.cymeza.voicechat.YYLog;
import sg.cymeza.voicechat.overwall.config.OwUrl;
import sg.cymeza.voicechat.sdk.network.proxy.ProxyInfo;
import sg.cymeza.voicechat.svcapi.network.AddrMarker;
import sg.cymeza.voicechat.svcapi.network.LinkdAddressInfo;
import sg.cymeza.voicechat.svcapi.network.LinkdTcpAddrEntity;
import sg.cymeza.voicechat.svcapi.network.OverwallAddrEntity;
import sg.cymeza.voicechat.svcapi.util.AppUtil;

public final class LinkdAddressPool implements AddrMarker {
    /**
     * Maps a network key String, or "last_connection_magic", to a Map from LinkdSource to a TCP
     * address list; guarded by lock and serialized whole by SaveTask.
     */
    public final HashMap addressCache = new HashMap();
    public final Context context;
    public final Object lock = new Object();
    /**
     * Marker per endpoint: -1 is recorded by onAddressUnstable and ranked last by orderAddresses;
     * 1 is ranked ahead there and cleared by removeConnectedAddress.
     */
    public final ConcurrentHashMap<LinkdTcpAddrEntity, Byte> blockedAddresses = new ConcurrentHashMap<>();
    public boolean received = false;
    public InetSocketAddress linkdAddress;
    /**
     * Key into addressCache for the current network; stays empty unless DNS-sourced IPs are
     * enabled. Volatile because switchMagic writes it outside lock.
     */
    public volatile String connectionMagic = "";
    public ProxyConfig2 listener;
    public final GenerateTimeComparator generateTimeComparator = new GenerateTimeComparator();

    /**
     * The TCP lists are what isAddressEmpty counts and what saveSource caches; the UDP lists are
     * only counted by sizeOfUdpAddresses and are never cached.
     */
    public final ArrayList<LinkdAddressInfo> lbsTcpAddresses = new ArrayList<>();

    public final ArrayList<LinkdAddressInfo> lbsUdpAddresses = new ArrayList<>();


    public final ArrayList<LinkdAddressInfo> dnsTcpAddresses = new ArrayList<>();

    public final ArrayList<LinkdAddressInfo> dnsUdpAddresses = new ArrayList<>();

    public final ArrayList<LinkdAddressInfo> pushTcpAddresses = new ArrayList<>();

    public final ArrayList<LinkdAddressInfo> pushUdpAddresses = new ArrayList<>();

    /**
     * One shared instance, so scheduleSave can cancel a pending save before reposting it.
     */
    public final SaveTask saveTask = new SaveTask();

    /**
     * Without DNS-sourced IPs nothing is loaded and connectionMagic stays empty. Otherwise loading
     * runs on the other handler's thread, so the cache may still be empty right after
     * construction.
     */
    public LinkdAddressPool(Context context) {
        this.context = context;
        if (AppConfig2.getInstance().isLinkdIpFromDns()) {
            this.connectionMagic = NetworkUtils.getNetworkKey(context);
            Runnable loadTask = new Runnable() {
                @Override
                public final void run() {
                    ObjectInputStream ois = null;
                    try {
                        // Read failures become null and are logged as a missing file rather than
                        // as an error.
                        File linkdMapFile = AppUtil.getFileInFilesDir(context, "linkAddress.dat");
                        byte[] data;
                        try {
                            data = NetworkUtils.readLockedFile(linkdMapFile);
                        } catch (Exception e) {
                            data = null;
                        }
                        if (data == null) {
                            YYLog.info("LinkdAddressPool", "loadLinkAddresses data file not exist");
                        } else {
                            ois = new ObjectInputStream(new ByteArrayInputStream(data));
                            Object o = ois.readObject();
                            copyLoadedMap(o);
                        }
                    } catch (Exception e) {
                        YYLog.warnWithThrowable("LinkdAddressPool", "loadLinkAddresses failed", e);
                    } finally {
                        if (ois != null) {
                            try {
                                ois.close();
                            } catch (IOException e) {
                                YYLog.warnWithThrowable("LinkdAddressPool", "close loadLinkAddresses input stream failed", e);
                            }
                        }
                    }
                    // Runs even when loading failed or found no file; updateTcpAddress then
                    // returns early if the cache holds neither the current key nor the fallback.
                    updateTcpAddress();
                }
            };
            SdkHandlers.getOtherHandler().removeCallbacks(loadTask);
            SdkHandlers.getOtherHandler().post(loadTask);
        }
    }

    /**
     * A non-Map object fails the cast, is logged, and leaves loadedMap as the empty HashMap, so
     * nothing is copied. Keys and values are cast without a catch, so a wrong entry type throws
     * out to the load task's handler.
     */
    public final void copyLoadedMap(Object o) {
        Map<?, ?> loadedMap = new HashMap<>();
        try {
            loadedMap = (Map<?, ?>) o;
        } catch (ClassCastException e) {
            YYLog.errorWithThrowable("LinkdAddressPool", "copy the linkd map, but class cast exception ", e);
        }
        synchronized (lock) {
            // Loaded data only seeds an empty cache, so addresses that arrived from the network
            // before the file was read are never overwritten; entries with a null or empty key or
            // a null value are skipped.
            if (addressCache.isEmpty() && !loadedMap.isEmpty()) {
                for (Map.Entry<?, ?> entry : loadedMap.entrySet()) {
                    String key = (String) entry.getKey();
                    Map<?, ?> value = (Map<?, ?>) entry.getValue();
                    if (key != null && !key.isEmpty() && value != null) {
                        addressCache.put(key, value);
                    }
                }
                return;
            }
            YYLog.debug("LinkdAddressPool", "linkd map already has address, ignore copy, or file map is empty");
        }
    }

    /**
     * Replaces both LBS lists wholesale. udpAddrs may be null; tcpAddrs is iterated
     * unconditionally.
     */
    public final void onLbsAddresses(ArrayList<ServerAddress> tcpAddrs, ArrayList<ServerAddress> udpAddrs) {
        YYLog.info("LinkdAddressPool", "onLbsGetLinkdAddresses tcp:" + tcpAddrs + ", udp:" + udpAddrs);
        synchronized (lock) {
            received = true;
            lbsTcpAddresses.clear();
            lbsUdpAddresses.clear();
            // The first pass puts one address from each server ahead of any second-pass address:
            // servers S1 and S2 give S1 first, S2 first, S1 second, S2 second.
            for (ServerAddress info : tcpAddrs) {
                InetSocketAddress socketAddress = info.nextSocketAddress();
                if (socketAddress != null) {
                    lbsTcpAddresses.add(new LinkdAddressInfo(socketAddress, true, -2L, System.currentTimeMillis()));
                }
            }
            // second pass takes the next address of every server
            for (ServerAddress info : tcpAddrs) {
                InetSocketAddress socketAddress = info.nextSocketAddress();
                if (socketAddress != null) {
                    lbsTcpAddresses.add(new LinkdAddressInfo(socketAddress, true, -2L, System.currentTimeMillis()));
                }
            }
            try {
                // The proxy request only sends IPs already collected, and the UDP list and save
                // below still run when this request throws.
                if (((ProxyWrapper.InstanceHolder) null).INSTANCE.supportChannel(AppConfig2.getInstance().platformId, 2)) {
                    ArrayList<InetAddress> addressList = new ArrayList<>();
                    for (LinkdAddressInfo addrInfo : lbsTcpAddresses) {
                        addressList.add(addrInfo.inetSocketAddress.getAddress());
                    }
                    ((ProxyWrapper.InstanceHolder) null).INSTANCE.requestProxyIp(AppConfig2.getInstance().platformId, (short) 2, addressList);
                }
            } catch (Throwable t) {
                // failures are ignored
            }
            if (udpAddrs != null) {
                for (ServerAddress info : udpAddrs) {
                    InetSocketAddress socketAddress = info.nextSocketAddress();
                    if (socketAddress != null) {
                        lbsUdpAddresses.add(new LinkdAddressInfo(socketAddress, true, -2L, System.currentTimeMillis()));
                    }
                }
            }
            // LBS lists are cached only in DNS mode, while onPushAddresses saves unconditionally.
            if (AppConfig2.getInstance().isLinkdIpFromDns()) {
                saveSource(LinkdSource.LBS);
                scheduleSave();
            }
        }
    }

    /**
     * Both push lists are rebuilt from tcpAddrs; an empty tcpAddrs leaves them cleared, since the
     * add helpers return early.
     */
    public final void onPushAddresses(ArrayList<ServerAddress> tcpAddrs, InetSocketAddress connectedAddress) {
        YYLog.info("LinkdAddressPool", "onPushGetLinkdAddresses tcp:" + tcpAddrs);
        synchronized (lock) {
            received = true;
            pushTcpAddresses.clear();
            pushUdpAddresses.clear();
            addTcpAddresses(tcpAddrs, LinkdSource.PUSH);
            addUdpAddresses(tcpAddrs, LinkdSource.PUSH);
            saveSource(LinkdSource.PUSH);
            scheduleSave();
        }
        // After the new list is stored, marker-1 entries for the endpoint now in use are dropped,
        // so orderAddresses no longer lists them among good entries.
        removeConnectedAddress(connectedAddress);
    }

    /**
     * Entries match on their addr field alone, so every marker-1 entry for that endpoint is
     * removed whatever its proxy, while -1 entries stay. A null connectedAddress matches nothing.
     * Removing through the iterator removes from the ConcurrentHashMap itself.
     */
    public final void removeConnectedAddress(InetSocketAddress connectedAddress) {
        synchronized (lock) {
            Iterator<Map.Entry<LinkdTcpAddrEntity, Byte>> it = blockedAddresses.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<LinkdTcpAddrEntity, Byte> e = it.next();
                if (e.getValue().byteValue() == 1) {
                    LinkdTcpAddrEntity entity = e.getKey();
                    if (entity.addr.equals(connectedAddress)) {
                        it.remove();
                    }
                }
            }
        }
    }

    /**
     * Debounces writes: three calls within five seconds cancel the earlier posts and leave one
     * save, run 5000 ms after the last call.
     */
    public final void scheduleSave() {
        SdkHandlers.getOtherHandler().removeCallbacks(saveTask);
        SdkHandlers.getOtherHandler().postDelayed(saveTask, 5000L);
    }

    /**
     * Rebuilds the TCP lists from the cache entry for connectionMagic, falling back to the last
     * saved entry; UDP lists and blocked markers are left as they are.
     */
    public final void updateTcpAddress() {
        YYLog.debug("LinkdAddressPool", "updateTcpAddress, and the magic is " + this.connectionMagic);
        synchronized (this.lock) {
            Map<LinkdSource, List<LinkdAddressInfo>> map = null;
            // Example: after moving to a network with no saved entry, the map last saved under any
            // network is used instead.
            if (this.addressCache.containsKey(this.connectionMagic)) {
                map = (Map) this.addressCache.get(this.connectionMagic);
            } else if (!this.addressCache.containsKey("last_connection_magic")) {
                YYLog.warn("LinkdAddressPool", "updateTcpAddress, the linkd ip cache is null");
                return;
            } else {
                YYLog.debug("LinkdAddressPool", "updateTcpAddress, use last cache");
                map = (Map) this.addressCache.get("last_connection_magic");
            }
            // saveSource stores copies of the field lists, so clearing a field list leaves the
            // cached one intact; the identity check only keeps a list from being cleared into
            // itself. Sources absent from the map leave their list unchanged.
            if (map.containsKey(LinkdSource.DNS)) {
                List<LinkdAddressInfo> newDnsTcpAddresses = map.get(LinkdSource.DNS);
                if (newDnsTcpAddresses != this.dnsTcpAddresses) {
                    this.dnsTcpAddresses.clear();
                    this.dnsTcpAddresses.addAll(newDnsTcpAddresses);
                } else {
                    YYLog.info("LinkdAddressPool", "same mTcpAddressesFromDns, ignore clear");
                }
            }
            if (map.containsKey(LinkdSource.PUSH)) {
                List<LinkdAddressInfo> newPushTcpAddresses = map.get(LinkdSource.PUSH);
                if (newPushTcpAddresses != this.pushTcpAddresses) {
                    this.pushTcpAddresses.clear();
                    this.pushTcpAddresses.addAll(newPushTcpAddresses);
                } else {
                    YYLog.info("LinkdAddressPool", "same mTcpAddressesFromPush, ignore clear");
                }
            }
            if (map.containsKey(LinkdSource.LBS)) {
                List<LinkdAddressInfo> newLbsTcpAddresses = map.get(LinkdSource.LBS);
                if (newLbsTcpAddresses != this.lbsTcpAddresses) {
                    this.lbsTcpAddresses.clear();
                    this.lbsTcpAddresses.addAll(newLbsTcpAddresses);
                } else {
                    YYLog.info("LinkdAddressPool", "same mTcpAddressesFromLbs, ignore clear");
                }
            }
        }
    }

    /**
     * Caller must hold lock. The same map object is stored under the current key and under
     * "last_connection_magic", so both entries change together. The source's list is stored as a
     * copy, so clearAddresses leaves the cache intact.
     */
    public final void saveSource(LinkdSource source) {
        Map<LinkdSource, List<LinkdAddressInfo>> addressesMap;
        // A key not yet in the cache gets a fresh map holding only this source, and that map also
        // replaces the fallback entry, so sources saved for the previous network no longer reach
        // the fallback.
        if (this.addressCache.containsKey(this.connectionMagic)) {
            addressesMap = (Map) this.addressCache.get(this.connectionMagic);
        } else {
            addressesMap = new HashMap<>();
        }
        switch (source) {
            case DNS:
                addressesMap.put(source, new ArrayList<>(this.dnsTcpAddresses));
                break;
            case PUSH:
                addressesMap.put(source, new ArrayList<>(this.pushTcpAddresses));
                break;
            case LBS:
                addressesMap.put(source, new ArrayList<>(this.lbsTcpAddresses));
                break;
            default:
                YYLog.warn("LinkdAddressPool", "The linkd ip source is error");
                break;
        }
        this.addressCache.put(this.connectionMagic, addressesMap);
        this.addressCache.put("last_connection_magic", addressesMap);
    }

    /**
     * Appends without clearing or locking; the shown caller clears the lists and holds lock first.
     * Empty input returns before any proxy request.
     */
    public final void addTcpAddresses(ArrayList<ServerAddress> newAddresses, LinkdSource source) {
        if (newAddresses.isEmpty()) {
            return;
        }
        ArrayList<LinkdAddressInfo> result = new ArrayList<>();
        Iterator<ServerAddress> it = newAddresses.iterator();
        while (it.hasNext()) {
            ServerAddress info = it.next();
            InetSocketAddress socketAddress = info.nextSocketAddress();
            // Each server contributes up to two consecutive addresses, both carrying its hostLabel
            // as linkdMgrTag.
            if (socketAddress != null) {
                LinkdAddressInfo addrInfo = new LinkdAddressInfo(socketAddress, info.sameSubnet, info.createdAt, System.currentTimeMillis());
                addrInfo.linkdMgrTag = info.hostLabel;
                result.add(addrInfo);
            }
            InetSocketAddress socketAddress2 = info.nextSocketAddress();
            if (socketAddress2 != null) {
                LinkdAddressInfo addrInfo2 = new LinkdAddressInfo(socketAddress2, info.sameSubnet, info.createdAt, System.currentTimeMillis());
                addrInfo2.linkdMgrTag = info.hostLabel;
                result.add(addrInfo2);
            }
        }
        try {
            if (((ProxyWrapper.InstanceHolder) null).INSTANCE.supportChannel(AppConfig2.getInstance().platformId, 2)) {
                ArrayList<InetAddress> addressList = new ArrayList<>();
                Iterator<LinkdAddressInfo> iterator = result.iterator();
                while (iterator.hasNext()) {
                    LinkdAddressInfo info2 = iterator.next();
                    addressList.add(info2.inetSocketAddress.getAddress());
                }
                ((ProxyWrapper.InstanceHolder) null).INSTANCE.requestProxyIp(AppConfig2.getInstance().platformId, (short) 2, addressList);
            }
        } catch (Throwable t) {
            // failures are ignored
        }
        switch (source) {
            case DNS:
                this.dnsTcpAddresses.addAll(result);
                return;
            case PUSH:
                this.pushTcpAddresses.addAll(result);
                return;
            // LBS is not handled here: its addresses are built and sent to the proxy request, then
            // dropped with a warning.
            default:
                YYLog.warn("LinkdAddressPool", "The tcp linkd ip source is unknown");
                return;
        }
    }

    /**
     * Same as addTcpAddresses, but takes one address per server and makes no proxy request; LBS
     * input is likewise dropped.
     */
    public final void addUdpAddresses(ArrayList<ServerAddress> newAddresses, LinkdSource source) {
        if (newAddresses.isEmpty()) {
            return;
        }
        ArrayList<LinkdAddressInfo> result = new ArrayList<>();
        Iterator<ServerAddress> it = newAddresses.iterator();
        while (it.hasNext()) {
            ServerAddress info = it.next();
            InetSocketAddress socketAddress = info.nextSocketAddress();
            if (socketAddress != null) {
                LinkdAddressInfo addrInfo = new LinkdAddressInfo(socketAddress, info.sameSubnet, info.createdAt, System.currentTimeMillis());
                addrInfo.linkdMgrTag = info.hostLabel;
                result.add(addrInfo);
            }
        }
        switch (source) {
            case DNS:
                this.dnsUdpAddresses.addAll(result);
                return;
            case PUSH:
                this.pushUdpAddresses.addAll(result);
                return;
            default:
                YYLog.warn("LinkdAddressPool", "The udp linkd ip source is unknown");
                return;
        }
    }

    /**
     * Outside DNS mode only the LBS TCP list counts. In DNS mode expired DNS and push entries are
     * pruned first, so the answer reflects only live entries. UDP lists never count.
     */
    public final boolean isAddressEmpty() {
        boolean empty = true;
        synchronized (this.lock) {
            if (!AppConfig2.getInstance().isLinkdIpFromDns()) {
                if (this.lbsTcpAddresses.size() > 0) {
                    empty = false;
                }
                return empty;
            }
            removeExpired(System.currentTimeMillis());
            if (this.lbsTcpAddresses.size() > 0 || this.dnsTcpAddresses.size() > 0 || this.pushTcpAddresses.size() > 0) {
                empty = false;
            }
            return empty;
        }
    }

    /**
     * Sum across all three sources, read under lock.
     */
    public final int sizeOfUdpAddresses() {
        synchronized (this.lock) {
            return this.lbsUdpAddresses.size() + this.dnsUdpAddresses.size() + this.pushUdpAddresses.size();
        }
    }

    /**
     * Records the endpoint as -1 so orderAddresses ranks it last; a later call for an equal entity
     * overwrites the marker, including a 1.
     */
    public final void onAddressUnstable(InetSocketAddress address, ProxyInfo proxy, LinkdTcpAddrEntity.Faker faker, OverwallAddrEntity overwallAddrEntity) {
        if (address == null || address.getAddress() == null) {
            YYLog.error("LinkdAddressPool", "onAddressUnstable got empty adress");
            return;
        }
        LinkdTcpAddrEntity entity = new LinkdTcpAddrEntity(address, proxy, faker);
        entity.overwallAddressSet = true;
        entity.overwallAddr = overwallAddrEntity;
        synchronized (this.lock) {
            this.blockedAddresses.put(entity, (byte) -1);
        }
        YYLog.info("LinkdAddressPool", "onAddressUnstable: " + entity.toString());
    }

    public final void onAddressConnected(InetSocketAddress address, ProxyInfo proxy) {
        if (address == null || address.getAddress() == null) {
            YYLog.error("LinkdAddressPool", "onAddressConnected got empty adress");
            return;
        }
        synchronized (this.lock) {
            // connected addresses are not recorded
        }
    }

    /**
     * Caller must hold lock. Only the DNS and push TCP lists expire; LBS and UDP entries are kept.
     * An entry with generateTime 1000 and expireTime 500 survives at now 1500 and is removed at
     * 1501.
     */
    public final void removeExpired(long now) {
        Iterator<LinkdAddressInfo> it = this.dnsTcpAddresses.iterator();
        while (it.hasNext()) {
            LinkdAddressInfo info = it.next();
            if (now > info.generateTime + info.expireTime) {
                it.remove();
            }
        }
        Iterator<LinkdAddressInfo> it2 = this.pushTcpAddresses.iterator();
        while (it2.hasNext()) {
            LinkdAddressInfo info2 = it2.next();
            if (now > info2.generateTime + info2.expireTime) {
                it2.remove();
            }
        }
    }

    /**
     * Builds a deduplicated try order: bounds[0] first when connected, then entries marked 1, then
     * unmarked or otherwise marked entries, then entries marked -1. Example: bounds A, B, C with
     * map B:1, C:-1, D:1 and connected true gives A, B, D, C; with connected false it gives B, D,
     * A, C.
     */
    public static ArrayList orderAddresses(ArrayList<LinkdTcpAddrEntity> bounds, ConcurrentHashMap<LinkdTcpAddrEntity, Byte> addrMap, boolean connected) {
        Set<LinkdTcpAddrEntity> goodQosLinkedHashSet = new LinkedHashSet<>();
        Set<LinkdTcpAddrEntity> deprecatedLinkedHashSet = new LinkedHashSet<>();
        Set<LinkdTcpAddrEntity> otherLinkedHashSet = new LinkedHashSet<>();
        Iterator<LinkdTcpAddrEntity> it = bounds.iterator();
        while (it.hasNext()) {
            LinkdTcpAddrEntity linkdAddr = it.next();
            if (!addrMap.containsKey(linkdAddr)) {
                otherLinkedHashSet.add(linkdAddr);
            } else {
                byte val = addrMap.get(linkdAddr).byteValue();
                if (val == 1) {
                    goodQosLinkedHashSet.add(linkdAddr);
                } else if (val == -1) {
                    deprecatedLinkedHashSet.add(linkdAddr);
                } else {
                    otherLinkedHashSet.add(linkdAddr);
                }
            }
        }
        // Marker-1 entries absent from bounds are still included, after those found in bounds;
        // their mutual order follows ConcurrentHashMap iteration.
        for (Map.Entry<LinkdTcpAddrEntity, Byte> entry : addrMap.entrySet()) {
            if (entry.getValue().byteValue() == 1) {
                LinkdTcpAddrEntity temp = entry.getKey();
                goodQosLinkedHashSet.add(temp);
            }
        }
        ArrayList<LinkdTcpAddrEntity> unMatchedGoodQosAddrs = new ArrayList<>(deprecatedLinkedHashSet);
        // The -1 entries are shuffled only when they are the sole candidates, spreading retries
        // across them; otherwise they keep bounds order at the end.
        if (goodQosLinkedHashSet.isEmpty() && otherLinkedHashSet.isEmpty() && !unMatchedGoodQosAddrs.isEmpty()) {
            Collections.shuffle(unMatchedGoodQosAddrs);
        }
        LinkedHashSet<LinkdTcpAddrEntity> nextAddrSet = new LinkedHashSet<>();
        // LinkedHashSet keeps the first position, so bounds[0] stays first even though it
        // reappears in a later group.
        if (bounds.size() > 0 && connected) {
            nextAddrSet.add(bounds.get(0));
        }
        nextAddrSet.addAll(goodQosLinkedHashSet);
        nextAddrSet.addAll(otherLinkedHashSet);
        nextAddrSet.addAll(unMatchedGoodQosAddrs);
        return new ArrayList<>(nextAddrSet);
    }

    /**
     * Shuffles urls in place, then assigns websocket entities round-robin: 3 urls over 5 addresses
     * use indexes 0, 1, 2, 0, 1. urls must be non-empty when tcpAddress is non-empty, as the
     * modulo divides by its size. The logged index ends equal to the tcpAddress size.
     */
    public static void fillOverwallEntities(String reason, List<OwUrl> urls, ArrayList<LinkdAddressInfo> tcpAddress) {
        Collections.shuffle(urls);
        ArrayList<OverwallAddrEntity> websocketAddrs = new ArrayList<>();
        Iterator<OwUrl> it = urls.iterator();
        while (it.hasNext()) {
            OwUrl url = it.next();
            websocketAddrs.add(new OverwallAddrEntity.WebsocketAddrEntity(url));
        }
        int linkdOverwallAddressIndex = 0;
        Iterator<LinkdAddressInfo> it2 = tcpAddress.iterator();
        while (it2.hasNext()) {
            LinkdAddressInfo addrInfo = it2.next();
            addrInfo.overwallAddrEntity = websocketAddrs.get(linkdOverwallAddressIndex % websocketAddrs.size());
            linkdOverwallAddressIndex++;
        }
        YYLog.debug("LinkdAddressPool", "fillLinkdAddressOverwallEntity source:" + reason + " tcpAddress:" + tcpAddress + " linkdOverwallAddressIndex:" + linkdOverwallAddressIndex);
    }

    /**
     * Keeps the old key when the new one is null or empty. Clearing before updateTcpAddress
     * matters because the update only overwrites sources present in the cached map; without it,
     * lists from the previous network would survive for missing sources.
     */
    public final void switchMagic() {
        if (AppConfig2.getInstance().isLinkdIpFromDns()) {
            String newMagic = NetworkUtils.getNetworkKey(this.context);
            if (newMagic != null && !newMagic.isEmpty()) {
                this.connectionMagic = newMagic;
            }
            clearAddresses();
            updateTcpAddress();
            return;
        }
        clearAddresses();
    }

    /**
     * Clears the TCP lists and markers only; UDP lists and addressCache are untouched, so the
     * copies made by saveSource remain restorable.
     */
    public final void clearAddresses() {
        synchronized (this.lock) {
            this.lbsTcpAddresses.clear();
            this.dnsTcpAddresses.clear();
            this.pushTcpAddresses.clear();
            this.blockedAddresses.clear();
        }
    }

    /**
     * Keys of each per-network map in addressCache, serialized along with the cache.
     */
    public enum LinkdSource {
        DNS,
        PUSH,
        LBS
    }

    public final class SaveTask implements Runnable {
        SaveTask() {
        }

        @Override
        public final void run() {
            // Serialization walks addressCache and its lists, so lock is held for the whole write
            // to keep them from changing mid-stream; output goes to the file the constructor
            // loads.
            synchronized (LinkdAddressPool.this.lock) {
                ObjectOutputStream oos = null;
                try {
                    YYLog.info("LinkdAddressPool", "begin save linkd ip");
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    oos = new ObjectOutputStream(out);
                    oos.writeObject(LinkdAddressPool.this.addressCache);
                    oos.flush();
                    byte[] res = out.toByteArray();
                    File file = AppUtil.getFileInFilesDir(LinkdAddressPool.this.context, "linkAddress.dat");
                    NetworkUtils.writeLockedFile(file, res);
                } catch (Exception e) {
                    YYLog.warnWithThrowable("LinkdAddressPool", "linkmap save failed", e);
                } finally {
                    if (oos != null) {
                        try {
                            oos.close();
                        } catch (IOException e) {
                            YYLog.warnWithThrowable("LinkdAddressPool", "close linkmap output stream failed", e);
                        }
                    }
                }
            }
        }
    }
}
