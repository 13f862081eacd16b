/*
 * Resolves host names to addresses through layered caches. A table of hard-coded host/IP pairs is
 * built once at construction, and results from the system resolver are kept with a timestamp and
 * treated as stale after five minutes. getHostFromSysCache reads that cache and, on a miss or
 * stale entry, either resolves inline or queues a background lookup. scheduleRefresh and doRefresh
 * share the refreshing flag and lastRefreshTime to throttle requests that ask the linkd DNS
 * resolver to rebuild its cache. Construction also wipes stored preferences that lack a version
 * flag and hands the configured host set to a background task.
 */
package sg.cymeza.voicechat;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import sg.cymeza.voicechat.titan.dnsx.LinkdDns;

public final class HttpDnsCache {
   public static final ThreadLocalDnsCache threadLocals;
   public static int dnsMode;
   public final ConcurrentHashMap mBackDnsCache = new ConcurrentHashMap<>();
   public final ConcurrentHashMap mFrontDnsCache = new ConcurrentHashMap<>();
   /**
    * System-resolver results keyed by host, each stamped with the time it was stored;
    * getHostFromSysCache treats an entry older than 300000 ms (five minutes) as stale.
    */
   public final BitmapLruCache<String, DnsResult> queryCache = new BitmapLruCache<>(30);
   /**
    * queryAndCache removes a host from here after each successful lookup.
    */
   public final HashMap<String, Long> lastQueryTimes = new HashMap<>();
   /**
    * Filled only in the constructor from the hard-coded host table.
    */
   public final BitmapLruCache<String, DnsResult> hardCodedCache = new BitmapLruCache<>(30);
   public volatile Boolean loaded = Boolean.FALSE;
   public final Object lock = new Object();
   /**
    * isCacheExpired measures from this value, and it and lastRefreshTime both start at 0, so the
    * first check finds the cache expired because the current time is far beyond 600000 ms.
    */
   public volatile Long lastCheckTime;
   public Long lastRefreshTime = lastCheckTime = 0L;
   /**
    * Set by scheduleRefresh before it queues work and cleared by doRefresh, which does nothing
    * unless it is set.
    */
   public volatile boolean refreshing = false;
   public int retryCount = 0;

   static {
      // Each lookup buffer is its own ThreadLocal, so each thread that touches one sees only its
      // own value.
      ThreadLocalDnsCache cache = new ThreadLocalDnsCache();
      cache.cachedAddresses = new ThreadLocal<>();
      cache.singleAddress = new ThreadLocal<>();
      cache.dnsAddresses = new ThreadLocal<>();
      cache.fallbackAddresses = new ThreadLocal<>();
      cache.primaryAddresses = new ThreadLocal<>();
      cache.secondaryAddresses = new ThreadLocal<>();
      cache.recentAddresses = new ThreadLocal<>();
      threadLocals = cache;
      dnsMode = 2;
   }

   /**
    * Builds the hard-coded cache first, then checks the preference version, then queues the
    * configured hosts; no network lookup happens on the calling thread.
    */
   public HttpDnsCache() {
      CoroutineSupport.logVerbose("BH-HttpDns", "initHardCodeDnsCache() called");
      for (Map.Entry<String, String> entry : HttpDnsStore.hardCodeHosts.entrySet()) {
         String host = entry.getKey();
         String ip = entry.getValue();
         CoroutineSupport.logVerbose("BH-HttpDns", "initHardCodeDnsCache() called host= " + host + " ,ip=" + ip);

         try {
            // getByAddress keeps the given host name and performs no lookup; it throws
            // UnknownHostException when the byte array has an illegal length for an IP address,
            // and that pair is then only logged and skipped.
            List addresses = Collections.singletonList(InetAddress.getByAddress(host, CameraUtils2.ipToBytes(ip)));
            this.hardCodedCache.put(host, new DnsResult(System.currentTimeMillis(), addresses));
         } catch (UnknownHostException e) {
            CoroutineSupport.logErrorWithStack("BH-HttpDns", "initHardCodeDnsCache: e", e);
         }
      }

      SharedPreferences preferences = HttpDnsStore.getPreferences();
      int versionFlag = preferences.getInt("version_flag", 0);
      CoroutineSupport.logDebug("BH-HttpDns", "http dns version code:" + versionFlag);
      // A missing flag reads as 0, so preferences stored without one are cleared entirely and the
      // flag is then set to 1, which stops the wipe from repeating while it stays stored.
      if (versionFlag <= 0) {
         SharedPreferences.Editor editor = preferences.edit();
         editor.clear();
         editor.apply();
         CoroutineSupport.logVerbose("BH-HttpDns", "clear");
         preferences.edit().putInt("version_flag", 1).apply();
         CoroutineSupport.logDebug("BH-HttpDns", "version code too low, clear sp");
      }

      HttpClientSetup config = HttpClientRegistry.settings;
      Set<String> hosts;
      // No settings gives an empty set, so nothing is queued; settings whose host set is null
      // return here without queueing anything.
      if (config == null) {
         hosts = new HashSet<>();
      } else {
         hosts = config.hosts;
         if (hosts == null) {
            return;
         }
      }

      if (hosts.size() != 0) {
         SvgaSdkHelper.Companion.executeAsync(new StringSetTask(this, hosts));
      }
   }

   public static List<InetAddress> resolveAllByName(String host) throws UnknownHostException {
      // A null host gets the same exception type that getAllByName throws for a failed lookup, so
      // callers handle both the same way.
      if (host == null) {
         throw new UnknownHostException("hostname == null");
      }
      return Arrays.asList(InetAddress.getAllByName(host));
   }

   public final void scheduleRefresh() {
      // Queues a refresh only when none is flagged, at least 180000 ms (three minutes) have passed
      // since the last one, and lastCheckTime is more than 600000 ms (ten minutes) old; the time
      // and flag are set before submitting so calls in the meantime return early.
      if (!this.refreshing && System.currentTimeMillis() - this.lastRefreshTime >= 180000L && this.isCacheExpired()) {
         this.lastRefreshTime = System.currentTimeMillis();
         this.refreshing = true;
         SvgaSdkHelper.Companion.executeAsync(new Runnable() {
            @Override
            public final void run() {
               HttpDnsCache.this.doRefresh();
            }
         });
      }
   }

   /**
    * Any of the caught failures, including Error and NullPointerException, ends the call silently
    * and leaves the old entry in place; an empty address list is not stored either.
    */
   public final void queryAndCache(String host) {
      List<InetAddress> addresses;
      try {
         addresses = resolveAllByName(host);
         if (addresses == null) {
            return;
         }
      } catch (UnknownHostException | SecurityException | Error | NullPointerException e) {
         return;
      }

      if (addresses.size() > 0) {
         this.queryCache.put(host, new DnsResult(System.currentTimeMillis(), addresses));
         this.lastQueryTimes.remove(host);
      }
   }

   public final boolean isCacheExpired() {
      return System.currentTimeMillis() - this.lastCheckTime > 600000L;
   }

   /**
    * With sync the lookup runs on the calling thread before the cache is read again; otherwise a
    * NameDispatchTask is queued for a non-empty host and the re-read does not wait, so it returns
    * whatever entry is present then. Example: an entry 400000 ms old with sync false still yields
    * its old addresses unless the background lookup has already replaced it, and a missing entry
    * yields an empty list.
    */
   public final ArrayList getHostFromSysCache(String host, boolean sync) {
      ArrayList list = new ArrayList<>();
      BitmapLruCache<String, DnsResult> cache = this.queryCache;
      DnsResult result = cache.get(host);
      if (result == null || System.currentTimeMillis() - result.timestamp > 300000L) {
         CoroutineSupport.logVerbose("BH-HttpDns", "getHostFromSysCache, go query:".concat(host));
         if (sync) {
            this.queryAndCache(host);
         } else if (!TextUtils.isEmpty(host)) {
            SvgaSdkHelper.Companion.executeAsync(new NameDispatchTask(this, host));
         }

         result = cache.get(host);
         if (result != null) {
            list.addAll(result.addresses);
         }
      } else {
         list.addAll(result.addresses);
      }

      CoroutineSupport.logVerbose("BH-HttpDns", String.format(Locale.ENGLISH, "getHostFromSysCache hostname:%s ip:%s", host, list));
      return list;
   }

   /**
    * Runs on the background executor. It clears the flag and stamps the time before asking the
    * linkd resolver to rebuild its cache; a missing settings object, bridge or resolver skips the
    * request, and the bridge's service context must be a TitanSdkHost or the cast throws.
    */
   public final void doRefresh() {
      if (!this.refreshing) {
         return;
      }
      this.refreshing = false;
      this.lastRefreshTime = System.currentTimeMillis();
      HttpClientSetup config = HttpClientRegistry.settings;
      if (config != null) {
         LinkdBridge forwarder = config.linkdBridge;
         if (forwarder != null) {
            LinkdDns dnsResolver = ((TitanSdkHost) forwarder.serviceContext).dnsResolver;
            if (dnsResolver != null) {
               dnsResolver.requestCache();
            }
         }
      }
   }

   /**
    * The JVM creates INSTANCE once, when Holder is first accessed, so the constructor's work runs
    * on the first caller's thread.
    */
   public static final class Holder {
      public static final HttpDnsCache INSTANCE = new HttpDnsCache();
   }
}
