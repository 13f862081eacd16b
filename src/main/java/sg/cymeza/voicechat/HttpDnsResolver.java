/*
 * Resolves a host name to IP addresses for the HTTP client by trying, in order, a proxy service, a
 * two-level DNS cache merged with system and hard-coded entries, and finally the system resolver.
 * The shared HttpDnsCache singleton is filled from preferences on first use, and its dnsMode
 * decides how cached and system addresses are combined. The first stage that yields a non-empty
 * list records it through TrafficHelper.cacheResult and returns it. The last stage records and
 * returns the system result, or an empty list on failure. Several stages also leave their partial
 * lists in thread-local slots of the cache.
 */
package sg.cymeza.voicechat;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class HttpDnsResolver implements DnsResolver {
    /**
     * Every resolver shares this one cache object, which is why its loading below is synchronized.
     */
    public final HttpDnsCache dnsCache;

    public HttpDnsResolver() {
        ThreadLocalDnsCache threadLocals = HttpDnsCache.threadLocals;
        dnsCache = HttpDnsCache.Holder.INSTANCE;
    }

    @Override
    public final List<InetAddress> lookup(String str) {
        HttpClientSetup config = HttpClientRegistry.settings;
        // The proxy path runs only when client settings exist; a non-null proxy checker only gates
        // it.
        if (config != null) {
            ProxyChecker proxyChecker = config.proxyChecker;
            if (proxyChecker != null) {
                ArrayList<InetAddress> proxyAddresses = null;
                {
                    ProxyWrapper proxyWrapper = ProxyWrapper.InstanceHolder.INSTANCE;
                    if (proxyWrapper.remoteService != null) {
                        try {
                            ArrayList<InetAddress> resolved = new ArrayList<>();
                            // Any exception, including one address that fails to parse, discards
                            // the whole proxy list, logs a warning and falls through to the
                            // caches.
                            Iterator iterator = proxyWrapper.remoteService.getProxyList(126, str, true).iterator();
                            while (iterator.hasNext()) {
                                resolved.add(InetAddress.getByName((String) iterator.next()));
                            }
                            proxyAddresses = resolved;
                        } catch (Exception e) {
                            Log.w("PR-ProxyWrapper", "lookup fail: " + e);
                        }
                    }
                }
                // An empty or failed proxy result continues to the cache lookup instead of
                // returning.
                if (proxyAddresses != null && !proxyAddresses.isEmpty()) {
                    HttpLog.debug("BH-HttpDns", "lookup:" + str + " from proxy:" + proxyAddresses.toString());
                    TrafficHelper.cacheResult(str, proxyAddresses, null);
                    return proxyAddresses;
                }
            }
        }
        HttpDnsCache httpDnsCache = this.dnsCache;
        ArrayList addresses;
        // A null or empty host skips the caches with a null result and goes straight to the system
        // lookup below.
        if (TextUtils.isEmpty(str)) {
            HttpLog.debug("BH-HttpDns", "lookupFromCache: empty hostName,return");
            addresses = null;
        } else {
            // The cache is loaded from preferences at most once, under both the instance monitor
            // and its lock. loaded is set only after both maps are filled.
            if (!httpDnsCache.loaded) {
                synchronized (httpDnsCache) {
                    synchronized (httpDnsCache.lock) {
                        if (!httpDnsCache.loaded) {
                            SharedPreferences preferences = HttpDnsStore.getPreferences();
                            // Without a preferences store lastCheckTime stays 0, so the one-hour
                            // grace in mode 2 can never apply.
                            httpDnsCache.lastCheckTime = preferences != null ? preferences.getLong("cache_fetched_time", 0L) : 0L;
                            HttpDnsStore.load(preferences, httpDnsCache.mFrontDnsCache, httpDnsCache.mBackDnsCache);
                            HttpLog.debug("BH-HttpDns", "init() done doLoad done mBackDnsCache:" + httpDnsCache.mBackDnsCache + ", mFrontDnsCache:" + httpDnsCache.mFrontDnsCache);
                            httpDnsCache.loaded = Boolean.TRUE;
                        }
                    }
                }
            }
            ArrayList arrayList = new ArrayList();
            boolean readFrontCache = true;
            // Expiry triggers scheduleRefresh, but outside mode 2 stale front entries are still
            // read. Example: if the last fetch was 70 minutes ago, 4200000 ms is not below
            // 3600000, so mode 2 skips the front cache.
            if (httpDnsCache.isCacheExpired()) {
                httpDnsCache.scheduleRefresh();
                HttpLog.debug("BH-HttpDns", "getHostFromBackLinkdCache: cache expired,return");
                if (HttpDnsCache.dnsMode == 2) {
                    // in mode 2 an expired cache is still used within an hour of the last fetch
                    readFrontCache = System.currentTimeMillis() - httpDnsCache.lastCheckTime < 3600000L;
                }
            }
            if (readFrontCache) {
                List list3 = (List) httpDnsCache.mFrontDnsCache.get(str);
                if (list3 != null) {
                    arrayList.addAll(list3);
                }
            }
            ArrayList arrayList2 = new ArrayList();
            boolean readBackCache = true;
            // The same expiry check repeats for the back cache, so one lookup may call
            // scheduleRefresh twice.
            if (httpDnsCache.isCacheExpired()) {
                httpDnsCache.scheduleRefresh();
                HttpLog.debug("BH-HttpDns", "getHostFromBackLinkdCache: cache expired,return, " + str);
                if (HttpDnsCache.dnsMode == 2) {
                    readBackCache = System.currentTimeMillis() - httpDnsCache.lastCheckTime < 3600000L;
                }
            }
            if (readBackCache) {
                List list5 = (List) httpDnsCache.mBackDnsCache.get(str);
                if (list5 != null) {
                    arrayList2.addAll(list5);
                }
            }
            // Modes 1 and 3 return front-cache entries outright; only when the front cache has
            // nothing for the host are system, back and hard-coded addresses merged.
            if (HttpDnsCache.dnsMode == 1 || HttpDnsCache.dnsMode == 3) {
                addresses = new ArrayList();
                if (arrayList.size() > 0) {
                    addresses.addAll(arrayList);
                    HttpDnsCache.threadLocals.recentAddresses.set(arrayList);
                } else {
                    ArrayList sysAddresses = httpDnsCache.getHostFromSysCache(str, true);
                    ArrayList<InetAddress> arrayList3 = new ArrayList<>();
                    DnsResult find = httpDnsCache.hardCodedCache.get(str);
                    if (find != null) {
                        arrayList3.addAll(find.addresses);
                    }
                    // The thread-local slots hold these same list objects, so the removals below
                    // also change what primaryAddresses and dnsAddresses hold.
                    HttpDnsCache.threadLocals.secondaryAddresses.set(sysAddresses);
                    HttpDnsCache.threadLocals.primaryAddresses.set(arrayList2);
                    HttpDnsCache.threadLocals.dnsAddresses.set(arrayList3);
                    // Deduplicates so the result is system addresses first, then back-cache
                    // addresses not in the system list, then hard-coded ones in neither. Example:
                    // system [A], back [A,B], hard-coded [B,C]: back becomes [B], hard-coded
                    // becomes [C], result [A,B,C].
                    arrayList2.removeAll(sysAddresses);
                    arrayList3.removeAll(arrayList2);
                    arrayList3.removeAll(sysAddresses);
                    addresses.addAll(sysAddresses);
                    addresses.addAll(arrayList2);
                    addresses.addAll(arrayList3);
                }
            } else {
                // Other modes start from system-cache addresses and append the back-cache list,
                // duplicates included; secondaryAddresses holds this same list, so it sees the
                // appended entries too.
                ArrayList hostFromSysCache2 = httpDnsCache.getHostFromSysCache(str, false);
                HttpDnsCache.threadLocals.recentAddresses.set(arrayList);
                HttpDnsCache.threadLocals.secondaryAddresses.set(hostFromSysCache2);
                HttpDnsCache.threadLocals.primaryAddresses.set(arrayList2);
                if (arrayList2.size() > 0) {
                    hostFromSysCache2.addAll(arrayList2);
                }
                // With front entries, the result is the front list followed by each merged address
                // not already in it, e.g. front [A] and merged [A,B] give [A,B]; the IP stat
                // reporter then runs asynchronously with both lists.
                if (arrayList.size() > 0) {
                    if (hostFromSysCache2.size() > 0) {
                        addresses = new ArrayList(arrayList);
                        for (InetAddress address : (ArrayList<InetAddress>) hostFromSysCache2) {
                            if (!addresses.contains(address)) {
                                addresses.add(address);
                            }
                        }
                        SvgaSdkHelper.Companion.executeAsync(new DnsIpStatReporter(httpDnsCache, hostFromSysCache2, arrayList));
                    } else {
                        addresses = new ArrayList(arrayList);
                    }
                } else {
                    // Without front entries, merged addresses are returned only for hosts listed
                    // in the client settings; any other host gets an empty list and falls through
                    // to the system resolver.
                    Set<String> hosts;
                    HttpClientSetup sdkContext = HttpClientRegistry.settings;
                    if (sdkContext == null || sdkContext.hosts == null) {
                        hosts = new HashSet<>();
                    } else {
                        hosts = sdkContext.hosts;
                    }
                    if (hosts != null && hosts.contains(str)) {
                        addresses = new ArrayList(hostFromSysCache2);
                    } else {
                        addresses = new ArrayList();
                    }
                }
            }
        }
        HttpLog.debug("BH-HttpDns", "lookup:" + str + " from my cache:" + (addresses == null ? "null" : addresses.toString()));
        // A non-empty cache result goes to cacheResult as its second argument, while the system
        // result below goes as its third.
        if (addresses != null && addresses.size() > 0) {
            TrafficHelper.cacheResult(str, addresses, null);
            return addresses;
        }
        List list = null;
        try {
            // A null host becomes UnknownHostException, which is caught and so yields an empty
            // list.
            if (str == null) {
                throw new UnknownHostException("hostname == null");
            }
            try {
                list = Arrays.asList(InetAddress.getAllByName(str));
            } catch (NullPointerException e) {
                UnknownHostException unknownHostException = new UnknownHostException("Broken system behaviour for dns lookup of ".concat(str));
                unknownHostException.initCause(e);
                throw unknownHostException;
            }
        } catch (UnknownHostException | SecurityException e) {
            // a failed system lookup yields the empty result below
        }
        // Every failure leaves list null and it is replaced here, so the method never returns
        // null.
        if (list == null) {
            list = new ArrayList();
            HttpLog.warn("BH-HamoHttp", "DNS result empty: " + str);
        }
        TrafficHelper.cacheResult(str, null, list);
        return list;
    }
}
