/*
 * Collects connection statistics per session for the LBS and linkd connection attempts and reports
 * finished sessions through StatManager2. markSessionStart stores a SessionStat in sessionStats
 * under a "SESSION-n" key. Each attempt is then kept as a StatItem under an item key such as
 * "SESSION-n#LBS-m" or "SESSION-n#LINKD-m", built by buildItemKey, and the mark methods fill in
 * its steps, progress codes, errors, timings and extras. markSessionEnd removes the session,
 * flattens its items into the flow list, marks the final items and reports it. markForeground runs
 * a 30-second timer that sends a standalone stat when the app leaves the foreground with no
 * session open, and the shared foreground and online/offline timestamps decide what each report
 * contains.
 */
package sg.cymeza.voicechat.sdk.network.stat;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.yy.sdk.service.YYService;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import sg.cymeza.voicechat.AppConfig2;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.NetworkStatUpdateListener;
import sg.cymeza.voicechat.IndexLogger;
import sg.cymeza.voicechat.NetworkUtils;
import sg.cymeza.voicechat.OverwallCacheLoadListener;
import sg.cymeza.voicechat.YYLog;
import sg.cymeza.voicechat.ParcelUtils;
import sg.cymeza.voicechat.SessionUtils;
import sg.cymeza.voicechat.StringConcat;
import sg.cymeza.voicechat.Ipv6SdkWrapper;
import sg.cymeza.voicechat.FeatureMarker;
import sg.cymeza.voicechat.StringBuilderLogger;
import sg.cymeza.voicechat.overwall.config.OverwallConfigManager;
import sg.cymeza.voicechat.overwall.config.OwUrl;
import sg.cymeza.voicechat.sdk.network.proxy.ProxyInfo;
import sg.cymeza.voicechat.sdk.network.stat.SessionStat.StatItem;
import sg.cymeza.voicechat.sdk.stat.StatManager2;
import sg.cymeza.voicechat.svcapi.network.LinkdTcpAddrEntity;
import sg.cymeza.voicechat.ToggleableStringTransform;
import sg.cymeza.voicechat.ErrorLogger2;
import sg.cymeza.voicechat.Marker41;
import sg.cymeza.voicechat.SdkHandlers;
import sg.cymeza.voicechat.PacketErrorLogger;

public final class SessionStatManager {
    /**
     * Static context used for network name and stability lookups; it is read in this class but
     * never assigned here.
     */
    public static Context appContext;
    /**
     * Offline moment in milliseconds, compared against lastOnlineTime and foregroundStartTime (the
     * latter from SystemClock.elapsedRealtime). This class only ever resets it to 0, after each
     * timeLastOnline calculation.
     */
    public long lastOfflineTime = 0;
    /**
     * Counter for the current foreground period, copied into each SessionStat.autoIncId as a
     * short; the leave-foreground runnable resets it to 0 and markSessionEnd gives a number back
     * when it drops an empty session.
     */
    public final AtomicInteger sessionAutoIncId = new AtomicInteger(0);
    /**
     * Open sessions keyed by "SESSION-n": added in markSessionStart and removed in markSessionEnd,
     * so any mark call that arrives after the end finds no stat and only logs. Its size also tells
     * the leave-foreground runnable whether a session is still open.
     */
    public final ConcurrentHashMap sessionStats = new ConcurrentHashMap();
    /**
     * Overwall config version stamped into every session and standalone stat as
     * key_ow_config_version; this class never changes it from -1, and the constructor hands this
     * manager to the config listeners.
     */
    public long owConfigVersion = -1;

    public static SessionIdSource sessionIdSource;
    /**
     * Stat sink; when non-null it is cast to StatManager2 for reportBaseEvent, and when null
     * neither reporting path sends anything.
     */
    public static FeatureMarker statReporter;
    /**
     * Used only as a switch: when non-null, YYService.uiColdLaunchType is added as
     * key_app_install_status to the stats built by the runnable and by markSessionEnd.
     */
    public static AppInstallSource appInstallSource;

    /**
     * Starts true, so markSessionStart accepts sessions before the first markForeground call,
     * though markSessionEnd still reports only once foregroundStartTime has been set.
     */
    public boolean foreground = true;
    /**
     * Online moment used for timeLastOnline; 0 means no online period is pending, and the runnable
     * moves it to the current elapsedRealtime when it reports while still online.
     */
    public long lastOnlineTime;
    /**
     * elapsedRealtime at which the current foreground period began, or 0 when none is active; set
     * only by markForeground(true) when it was 0, and cleared at the end of the runnable.
     */
    public long foregroundStartTime = 0;

    // Posted 30s after leaving the foreground; reports a standalone stat when no session is open.
    public final Runnable sessionEndRunnable = new Runnable() {
        public final void run() {
            SessionStatManager manager = SessionStatManager.this;
            // 0 means an earlier run already closed this foreground period and no
            // markForeground(true) has come since, so the same period is never reported twice.
            if (manager.foregroundStartTime <= 0) {
                LogFacade.debug("SessionStatManager", "since last session end, has not ever enter foreground again");
                return;
            }

            // The open session will report through markSessionEnd instead; returning here also
            // skips the resets at the end, so the counter and foregroundStartTime keep their
            // values for that session's report.
            if (manager.sessionStats.size() > 0) {
                LogFacade.info("SessionStatManager", "SessionEndRunnable execute, but mSessionStat is not null, wait");
                return;
            } else {
                SessionStat stat = new SessionStat();
                stat.sessionId = SessionUtils.sessionId;

                // Type 6 is used for this standalone stat, which is built without adding any
                // StatItems.
                stat.sessionType = 6;
                stat.netName = SessionStatManager.getNetworkName(SessionStatManager.appContext);
                stat.ts = (int) (System.currentTimeMillis() / 1000);
                stat.putExtra("net_stable", NetworkUtils.isNetworkStable(SessionStatManager.appContext) ? "1" : "0");
                ToggleableStringTransform tr = AppConfig2.getAbTestConfig();
                stat.putExtra("key_ab_config", tr != null ? tr.transform("ab_linkd_ip") : "");

                stat.putExtra("key_ow_config_version", String.valueOf(manager.owConfigVersion));

                if (SessionStatManager.appInstallSource != null) {
                    int appInstallStatus = YYService.uiColdLaunchType;
                    YYLog.info("YYClient", "getAppInstallStatus :" + appInstallStatus);
                    stat.putExtra("key_app_install_status", String.valueOf(appInstallStatus));
                }

                // timeLastOnline, in whole seconds, counts only the online time inside this
                // foreground period. Example: lastOnlineTime 10000, foregroundStartTime 12000,
                // lastOfflineTime 50000 gives (50000 - 12000) / 1000 = 38; if the offline moment
                // came before the foreground start, the field is left unset.
                if (manager.lastOnlineTime > 0) {
                    if (manager.lastOfflineTime > manager.lastOnlineTime) {
                        if (manager.lastOfflineTime >= manager.foregroundStartTime) {
                            stat.timeLastOnline = (int) ((manager.lastOfflineTime - Math.max(manager.lastOnlineTime, manager.foregroundStartTime)) / 1000);
                        }
                        // Clearing the online time stops the finished online period from being
                        // counted again by a later stat.
                        manager.lastOnlineTime = 0;
                    } else {
                        // Still online: count up to now and move lastOnlineTime to now, so the
                        // next stat counts only from this point. Example: lastOnlineTime 5000,
                        // foregroundStartTime 8000, now 20000 gives 12.
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        stat.timeLastOnline = (int) ((elapsedRealtime - Math.max(manager.lastOnlineTime, manager.foregroundStartTime)) / 1000);
                        manager.lastOnlineTime = elapsedRealtime;
                    }
                }
                // Cleared in every branch, so an offline moment is used by at most one stat.
                manager.lastOfflineTime = 0;
                // Reports only when a sink and an AppConfig2 instance both exist; the stat's
                // extraMap is sent along as the extras.
                if (SessionStatManager.statReporter != null && AppConfig2.instance != null) {
                    YYLog.info("SessionStatManager", "send stat as leave foreground" + stat);
                    int realPlatformId = AppConfig2.getInstance().statPlatformId;
                    if (realPlatformId <= 0) {
                        // default platform id when none is configured
                        realPlatformId = 270849;
                    }
                    ((StatManager2) SessionStatManager.statReporter).reportBaseEvent(stat, realPlatformId, true, stat.extraMap);
                }
            }

            // Ends the foreground period: session numbering within a period restarts at 1, and the
            // next markForeground(true) records a new start time.
            manager.sessionAutoIncId.set(0);
            manager.foregroundStartTime = 0;
        }
    };
    /**
     * Source of the n in "SESSION-n"; this class only increments it, so session keys are not
     * reused while the process lives.
     */
    public final AtomicInteger sessionKeySeq = new AtomicInteger(0);
    /**
     * Shared across all sessions and both item kinds, so item numbers are unique within the
     * process rather than per session; this class only increments it.
     */
    public final AtomicInteger itemKeySeq = new AtomicInteger(0);
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built manager.
     */
    public static volatile SessionStatManager instance;

    /**
     * Routes an item key to the LBS or linkd map of the given stat by looking for the "LBS-"
     * marker: "SESSION-2#LBS-5" goes to mCurLbsItems and "SESSION-2#LINKD-6" to mCurLinkdItems. A
     * null key logs and returns null; stat must be non-null.
     */
    public static StatItem getStatItem(SessionStat stat, String key) {
        if (key != null) {
            if (key.contains("LBS-")) {
                return stat.mCurLbsItems.get(key);
            }
            return stat.mCurLinkdItems.get(key);
        } else {
            YYLog.error("SessionStatManager", ParcelUtils.appendBoolean("getStatItem stat null? ", false, ", linkKey null? ").append(true).toString());
            return null;
        }
    }

    public interface AppInstallSource {
    }

    public interface SessionIdSource {
    }

    /**
     * Recovers the session key from an item key: "SESSION-3#LINKD-7" splits on "#" into two parts
     * and yields "SESSION-3". Null, empty and any key that does not split into exactly two parts
     * yield "", which matches no "SESSION-n" entry, so the caller just logs.
     */
    public static String getSessionKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        String[] split = key.split("#");
        if (split.length == 2) {
            return split[0];
        }
        return "";
    }

    /**
     * Builds a label such as "wifi(name)" when NetworkUtils reports type 1, and "mobile(name)" for
     * any other type.
     */
    public static String getNetworkName(Context context) {
        StringBuilder sb = new StringBuilder();
        String name;
        if (NetworkUtils.getNetworkType(context) == 1) {
            name = NetworkUtils.getWifiName(context);
            sb.append("wifi(");
            sb.append(name);
            sb.append(")");
        } else {
            name = NetworkUtils.getMobileNetworkName(appContext);
            sb.append("mobile(");
            sb.append(name);
            sb.append(")");
        }
        return sb.toString();
    }

    /**
     * Lazily creates the single shared manager; the second null check inside the lock stops two
     * threads that both saw null from building two instances.
     */
    public static SessionStatManager getInstance() {
        if (instance == null) {
            synchronized (SessionStatManager.class) {
                if (instance == null) {
                    instance = new SessionStatManager();
                }
            }
        }
        return instance;
    }

    /**
     * Registers update and cache-load listeners for this manager with OverwallConfigManager under
     * the app's platformId. Any Throwable is caught and logged, so construction does not fail here
     * even when registration does.
     */
    public SessionStatManager() {
        try {
            OverwallConfigManager.instance().addUpdateListener(AppConfig2.getInstance().platformId, new NetworkStatUpdateListener(this));
            OverwallConfigManager.instance().addCacheLoadListener(AppConfig2.getInstance().platformId, new OverwallCacheLoadListener(this));
        } catch (Throwable th) {
            LogFacade.warn("SessionStatManager", "init ovewrall config version fail", th);
        }
    }

    /**
     * Takes a session key, not an item key, and flags the whole session with key_reconnect_info =
     * 1; empty keys return silently and unknown ones are logged.
     */
    public final void addReconnectInfo(String key) {
        if (key == null || key.isEmpty()) {
            return;
        }
        SessionStat stat = (SessionStat) this.sessionStats.get(key);
        if (stat == null) {
            YYLog.debug("SessionStatManager", "addReconnectInfo got null sessionStat, key is " + key + ", msg is 1");
            return;
        }
        YYLog.info("SessionStatManager", "updateSessionType key is " + key + ", msg is 1");
        stat.putExtra("key_reconnect_info", "1");
    }

    /**
     * Takes a session key and overwrites the type given at markSessionStart; empty keys return
     * silently and unknown ones are logged.
     */
    public final void updateSessionType(byte sessionType, String key) {
        if (key == null || key.isEmpty()) {
            return;
        }
        SessionStat stat = (SessionStat) this.sessionStats.get(key);
        if (stat == null) {
            YYLog.debug("SessionStatManager", "updateSessionType got null sessionStat, key is " + key + ", sessionType is " + ((int) sessionType));
            return;
        }
        YYLog.info("SessionStatManager", "updateSessionType key is " + key + ", sessionType is " + ((int) sessionType));
        stat.sessionType = sessionType;
    }

    /**
     * Item keys embed their session key so that getSessionKey can recover it. Example: key
     * "SESSION-1", isLbs true and the counter moving to 9 give "SESSION-1#LBS-9".
     */
    public final String buildItemKey(String key, boolean isLbs) {
        StringBuilder sb = new StringBuilder();
        sb.append(key);
        sb.append("#");
        sb.append(isLbs ? "LBS-" : "LINKD-");
        sb.append(this.itemKeySeq.incrementAndGet());
        return sb.toString();
    }

    /**
     * Takes a session key and records an HTTP or HTTPS LBS request on the session's current LBS
     * item, reusing that item while its step matches and opening a new one when it does not.
     */
    public final void markHttpLbsStart(int uri, String sessionKey, boolean isHttps) {

        SessionStat stat = (SessionStat) this.sessionStats.get(sessionKey);
        if (stat == null) {
            StringBuilderLogger.logBoolean(StringConcat.concat("markHttpLbsStart got null sessionStat, key is ", sessionKey, ", fg is "), foreground, "SessionStatManager");
            return;
        }
        IndexLogger.log("markHttpLbsStart uri: ", uri, "SessionStatManager");

        int step;

        // Step 102 tags HTTPS and 101 plain HTTP; markLbsStart and markProtoStart test for these
        // two values to tell HTTP items from other LBS items.
        step = isHttps ? 102 : 101;


        // With no current LBS item, one is opened with this step, so the step check below matches
        // on first use.
        if (stat.mCurLbsLinkKey == null) {
            stat.mCurLbsLinkKey = markLbsStart((byte) step, sessionKey, null);
        }
        StatItem statItem = stat.mCurLbsItems.get(stat.mCurLbsLinkKey);
        if (statItem != null) {
            int lastStep = statItem.step;
            if (lastStep == step) {
                // proc keeps the part of the uri above the low byte when there is one: uri 0x1203
                // gives 0x1203 >> 8 = 0x12 (18), while uri 0x42 has nothing above the low byte and
                // is stored as 66.
                if ((uri >> 8) > 0) {
                    statItem.proc = (short) (uri >> 8);
                } else {
                    statItem.proc = (short) uri;
                }
                return;
            } else {
                // A different step (HTTP against HTTPS, or an item that is not HTTP) opens a fresh
                // item instead of overwriting the earlier item's step.
                String itemKey = markLbsStart((byte) step, sessionKey , null);
                stat.mCurLbsLinkKey = itemKey;
                statItem = stat.mCurLbsItems.get(itemKey);
                if (statItem != null) {
                    if ((uri >> 8) > 0) {
                        statItem.proc = (short) (uri >> 8);
                    } else {
                        statItem.proc = (short) uri;
                    }
                    return;
                }
            }
        }
        // Reached only when the item lookup fails, either for the current key or for the newly
        // opened one.
        LogFacade.error("SessionStatManager", "markHttpLbsStart got null statItem");
    }

    /**
     * Opens a new LBS StatItem for a session key and returns its item key, or "" when the session
     * is unknown. It does not set mCurLbsLinkKey to the new key itself; callers that want it
     * current store the result.
     */
    public final String markLbsStart(byte step, String sessionKey, String host) {
        String buildItemKey;
        SessionStat stat = (SessionStat) this.sessionStats.get(sessionKey);
        if (stat == null) {
            StringBuilderLogger.logBoolean(StringConcat.concat("markLbsStart got null sessionStat, key is ", sessionKey, ", fg is "), foreground, "SessionStatManager");
            return "";
        }
        // If the current LBS item is an HTTP one (step 101 or 102), the current key is cleared, so
        // a caller that ignores the returned key is left with no current LBS item rather than the
        // HTTP one.
        if (!TextUtils.isEmpty(stat.mCurLbsLinkKey)) {
            StatItem statItem = stat.mCurLbsItems.get(stat.mCurLbsLinkKey);
            if (statItem != null) {
                int lastStep = statItem.step;
                if (lastStep == 101 || lastStep == 102) {
                    stat.mCurLbsLinkKey = null;
                }
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append("markLbsStart ");
        sb.append(step);
        sb.append(", ");
        sb.append(host);
        LogFacade.verbose("SessionStatManager", sb.toString());
        buildItemKey = buildItemKey(sessionKey, true);

        StatItem statItem2 = new StatItem();
        statItem2.step = step;
        if (host != null) {
            statItem2.host = host;
        }
        statItem2.ts = (int) (System.currentTimeMillis() / 1000);
        statItem2.timeMillies = SystemClock.elapsedRealtime();
        // Insertions into the item maps in this class are made under the stat's mItemsLock.
        synchronized (stat.mItemsLock) {
            stat.mCurLbsItems.put(buildItemKey, statItem2);
        }

        return buildItemKey;
    }

    /**
     * Takes an item key and looks it up only in the LBS map, so a linkd item key finds nothing and
     * is just logged.
     */
    public final void markLbsDnsDetail(byte dnsCode, String key) {
        String sessionKey = getSessionKey(key);
        SessionStat stat = (SessionStat) this.sessionStats.get(sessionKey);
        if (stat == null) {
            StringBuilderLogger.logBoolean(StringConcat.concat("markLbsDnsDetail got null sessionStat, key is ", key, ", fg is "), foreground, "SessionStatManager");
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("markLbsDnsDetail ");
        sb.append(key);
        sb.append(", ");
        sb.append(dnsCode);
        LogFacade.verbose("SessionStatManager", sb.toString());
        StatItem statItem = stat.mCurLbsItems.get(key);
        if (statItem == null) {
            ErrorLogger2.log("markLbsDnsDetail got null lbsStatItem for ", key, "SessionStatManager");
            return;
        }
        statItem.dnsCode = dnsCode;
    }

    /**
     * Plain-address form of markConnStartDetail: both OwUrl arguments are null, so WEBSOCKET and
     * CHUNKLINK attempts get no URL extras through this entry point.
     */
    public final void markConnStart(String linkKey, InetSocketAddress socketAddress, ProxyInfo proxyInfo, int exchangeKey, LinkdTcpAddrEntity.Faker faker) {
        markConnStartDetail(linkKey, socketAddress, proxyInfo, exchangeKey, faker, null, null);
    }

    /**
     * Records where an attempt connects: the transport mode, the overwall AB tag for its kind,
     * then the websocket URL details, the chunklink domain details, or the raw IP and port, plus
     * any proxy. It ends by setting the key exchange type and proc 2, overwriting any earlier
     * proc.
     */
    public final void markConnStartDetail(String key, InetSocketAddress socketAddress, ProxyInfo proxyInfo, int exchangeKey, LinkdTcpAddrEntity.Faker faker, OwUrl urlWs, OwUrl urlDont) {
        String sessionKey = getSessionKey(key);
        SessionStat stat = (SessionStat) this.sessionStats.get(sessionKey);
        if (stat == null) {
            StringBuilderLogger.logBoolean(StringConcat.concat("markConnStart got null sessionStat, key is ", key, ", fg is "), foreground, "SessionStatManager");
            return;
        }
        StatItem statItem = getStatItem(stat, key);
        if (statItem == null) {
            ErrorLogger2.log("markConnStart got null statItem for ", key, "SessionStatManager");
            return;
        }
        boolean isLbs = false;
        if (key != null && key.contains("LBS-")) {
            isLbs = true;
        }
        // faker must be non-null because its ordinal is recorded as httpMode.
        statItem.putExtra("httpMode", String.valueOf(faker.ordinal()));
        // The tag is whatever markLbsOverwallAbTag or markLinkdOverwallAbTag last stored on the
        // stat.
        statItem.putExtra("abTag", isLbs ? stat.mLbsOverwallAbTag : stat.mLinkdOverwallAbTag);
        if (faker == LinkdTcpAddrEntity.Faker.WEBSOCKET) {
            LogFacade.verbose("SessionStatManager", "markConnStart " + key + ", " + urlWs);
            if (urlWs != null) {
                statItem.putExtra("wssUrl", urlWs.getUrl());
                statItem.putExtra("wssDfDomain", urlWs.getDfDomain());
                statItem.putExtra("wssTlsSpec", urlWs.getTlsConfName());
            }
        } else if (faker == LinkdTcpAddrEntity.Faker.CHUNKLINK) {
            LogFacade.verbose("SessionStatManager", "markConnStart " + key + ", " + urlDont);
            if (urlDont != null) {
                statItem.putExtra("dfDomain", urlDont.getDfDomain());
                statItem.putExtra("dfHost", urlDont.getUrl());
                statItem.putExtra("dfTlsSpec", urlDont.getTlsConfName());
            }
        } else {
            LogFacade.verbose("SessionStatManager", "markConnStart " + key + ", " + socketAddress + ", " + proxyInfo + ", " + exchangeKey);
            // A null anywhere along the address chain, such as an unresolved address, leaves ip,
            // port and ipstr unset.
            if (!(socketAddress == null || socketAddress.getAddress() == null || socketAddress.getAddress().getAddress() == null)) {
                // The raw address bytes are packed into an int with NetworkUtils.bytesToIntLE,
                // while ipstr keeps the readable form.
                statItem.ip = NetworkUtils.bytesToIntLE(socketAddress.getAddress().getAddress());
                // Ports fit in 16 bits, so the short keeps them exactly, though values above 32767
                // are stored as negative numbers.
                statItem.port = (short) socketAddress.getPort();
                statItem.putExtra("ipstr", socketAddress.getAddress().getHostAddress());
            }
        }
        // Proxy details are recorded for every transport mode, not only the plain-address one.
        if (proxyInfo != null) {
            statItem.proxyIp = proxyInfo.getProxyIp();
            InetAddress inetAddress = proxyInfo.getInetAddress();
            if (inetAddress != null) {
                statItem.putExtra("proxyipstr", inetAddress.getHostAddress());
            }
        }
        statItem.exchangeKeyType = (byte) exchangeKey;
        statItem.proc = 2;
    }

    /**
     * Takes an item key but records the SNI on the session's current LBS item rather than on that
     * key's item; a null serverName is stored as "", and nothing is recorded when there is no
     * current LBS item.
     */
    public final void markTlsSni(String key, String serverName) {
        String sessionKey = getSessionKey(key);
        SessionStat stat = (SessionStat) this.sessionStats.get(sessionKey);
        if (stat == null) {
            StringBuilderLogger.logBoolean(StringConcat.concat("markTlsSNI got null sessionStat, key is ", sessionKey, ", fg is "), foreground, "SessionStatManager");
            return;
        }
        if (stat.mCurLbsLinkKey != null) {
            StatItem item = stat.mCurLbsItems.get(stat.mCurLbsLinkKey);
            if (item != null) {
                String sni = "sni";
                String serverNameLast = serverName;
                if (serverName == null) {
                    serverNameLast = "";
                }
                item.putExtra(sni, serverNameLast);
            }
        }
    }

    /**
     * Takes an item key and sets that item's progress code. Code 5 also makes the item the
     * session's current one for its kind, the only place in this class that sets mCurLinkdLinkKey;
     * code 6 also records uri >> 8 and size as early_uri and early_size.
     */
    public final void markConnProc(String key, byte proc, int uri, int size) {
        String sessionKey = getSessionKey(key);
        SessionStat stat = (SessionStat) this.sessionStats.get(sessionKey);
        if (stat == null) {
            StringBuilderLogger.logBoolean(StringConcat.concat("markConnProc got null sessionStat, key is ", key, ", fg is "), foreground, "SessionStatManager");
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("markConnProc ");
        sb.append(key);
        sb.append(", ");
        sb.append(proc);
        LogFacade.verbose("SessionStatManager", sb.toString());
        StatItem statItem = getStatItem(stat, key);
        boolean isLbs = key != null && key.contains("LBS-");
        if (statItem == null) {
            ErrorLogger2.log("markConnProc got null statItem for ", key, "SessionStatManager");
            return;
        }
        statItem.proc = (short) proc;
        if (proc == 5) {
            if (!isLbs) {
                stat.mCurLinkdLinkKey = key;
            } else {
                stat.mCurLbsLinkKey = key;
            }
        } else if (proc == 6) {
            // Example: uri 0x1203 is stored as early_uri 18.
            statItem.putExtra("early_uri", String.valueOf(uri >> 8));
            statItem.putExtra("early_size", String.valueOf(size));
        }
    }

    /**
     * Opens a new linkd StatItem for a session key and returns its item key, or "" for an unknown
     * session. It does not make the item current; that happens when markConnProc reports code 5.
     */
    public final String markLinkdStart(String sessionKey) {
        SessionStat stat = (SessionStat) this.sessionStats.get(sessionKey);
        if (stat == null) {
            StringBuilderLogger.logBoolean(StringConcat.concat("markLinkdStart got null sessionStat, key is ", sessionKey, ", fg is "), foreground, "SessionStatManager");
            return "";
        }
        LogFacade.verbose("SessionStatManager", "markLinkdStart");
        String buildItemKey = buildItemKey(sessionKey, false);

        StatItem statItem = new StatItem();
        statItem.ts = (int) (System.currentTimeMillis() / 1000);
        statItem.timeMillies = SystemClock.elapsedRealtime();

        synchronized (stat.mItemsLock) {
            stat.mCurLinkdItems.put(buildItemKey, statItem);
        }
        // Starting linkd closes the timing of the current LBS item. timeCost is in 10 ms units, so
        // an LBS item opened 1234 ms earlier gets 123.
        String lbsLinkKey = stat.mCurLbsLinkKey;
        if (lbsLinkKey != null) {
            StatItem statItem2 = stat.mCurLbsItems.get(lbsLinkKey);
            if (statItem2 != null) {
                statItem2.timeCost = (short) ((int) ((SystemClock.elapsedRealtime() - statItem2.timeMillies) / 10));
            }
        }
        return buildItemKey;
    }

    /**
     * Takes a session key and stamps a protocol uri and size on the current LBS or linkd item. For
     * LBS, a missing or HTTP current item is first replaced by a fresh step-100 item.
     */
    public final void markProtoStart(boolean isLbs, String key, int uri, int protoSize) {

        SessionStat stat = (SessionStat) this.sessionStats.get(key);
        if (stat == null) {
            StringBuilderLogger.logBoolean(StringConcat.concat("markProtoStart got null sessionStat, key is ", key, ", fg is "), foreground, "SessionStatManager");
            return;
        }
        if (isLbs) {
            if (stat.mCurLbsLinkKey != null) {
                //curLbsLinkKey != null
                int step = stat.mCurLbsItems.get(stat.mCurLbsLinkKey).step;
                // Only an HTTP item (101 or 102) is replaced; any other current LBS item keeps
                // receiving protocol marks.
                if (step == 101 || step == 102) {
                    stat.mCurLbsLinkKey = markLbsStart((byte) 100, key, null);
                }
            } else {
                //curLbsLinkKey == null
                stat.mCurLbsLinkKey = markLbsStart((byte) 100, key, null);
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append("markProtoStart ");
        sb.append(isLbs);
        sb.append(", ");
        sb.append(uri);
        LogFacade.verbose("SessionStatManager", sb.toString());

        StatItem statItem2;
        if (isLbs) {
            statItem2 = stat.mCurLbsItems.get(stat.mCurLbsLinkKey);
        } else {
            // The linkd side opens nothing here and relies on the item that markConnProc made
            // current with code 5.
            statItem2 = stat.mCurLinkdItems.get(stat.mCurLinkdLinkKey);
        }

        if (statItem2 == null) {
            LogFacade.error("SessionStatManager", "markProtoStart got null statItem for lbs? " + isLbs + ", uri: " + uri);
            return;
        }
        // Same proc rule as markHttpLbsStart: uri 0x0305 stores 3, uri 0x07 stores 7.
        if ((uri >> 8) > 0) {
            statItem2.proc = (short) (uri >> 8);
        } else {
            statItem2.proc = (short) uri;
        }
        // A size of 0 or less adds no protosize extra.
        if (protoSize > 0) {
            statItem2.putExtra("protosize", String.valueOf(protoSize));
        }
    }

    /**
     * Takes an item key only to find the session; the proxy JSON goes on the current LBS item and
     * is dropped when there is none.
     */
    public final void markProxyStat(String key, String json) {
        String sessionKey = getSessionKey(key);
        SessionStat stat = (SessionStat) this.sessionStats.get(sessionKey);
        if (stat == null) {
            StringBuilderLogger.logBoolean(StringConcat.concat("markProxyStat got null sessionStat, key is ", sessionKey, ", fg is "), foreground, "SessionStatManager");
            return;
        }
        if (stat.mCurLbsLinkKey != null) {
            StatItem item = stat.mCurLbsItems.get(stat.mCurLbsLinkKey);
            if (item != null) {
                item.putExtra("proxy", json);
            }
        }
    }

    /**
     * Closes an attempt with an error: timeCost in 10 ms units since the item opened, and the byte
     * code widened to a short. Unlike markConnCancel, it overwrites any errCode already set.
     */
    public final void markConnError(byte errorCode, String key) {
        String sessionKey = getSessionKey(key);
        SessionStat stat = (SessionStat) this.sessionStats.get(sessionKey);
        if (stat == null) {
            StringBuilderLogger.logBoolean(StringConcat.concat("markConnError got null sessionStat, key is ", key, ", fg is "), foreground, "SessionStatManager");
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("markConnError ");
        sb.append(key);
        sb.append(", ");
        sb.append(errorCode);
        LogFacade.verbose("SessionStatManager", sb.toString());
        StatItem statItem = getStatItem(stat, key);
        if (statItem == null) {
            ErrorLogger2.log("markConnError got null statItem for ", key, "SessionStatManager");
            return;
        }
        statItem.timeCost = (short) ((int) ((SystemClock.elapsedRealtime() - statItem.timeMillies) / 10));
        statItem.errCode = (short) errorCode;
    }

    /**
     * Marks an attempt as cancelled with errCode 102 only when it has no error yet, so an error
     * recorded earlier is kept along with its timeCost, and the conflict is logged.
     */
    public final void markConnCancel(String key) {
        String sessionKey = getSessionKey(key);
        SessionStat stat = (SessionStat) this.sessionStats.get(sessionKey);
        if (stat == null) {
            StringBuilderLogger.logBoolean(StringConcat.concat("markConnCancel got null sessionStat, key is ", key, ", fg is "), foreground, "SessionStatManager");
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("markConnCancel ");
        sb.append(key);
        LogFacade.verbose("SessionStatManager", sb.toString());
        StatItem statItem = getStatItem(stat, key);
        if (statItem == null) {
            ErrorLogger2.log("markConnCancel got null lbsStatItem for ", key, "SessionStatManager");
        } else if (statItem.errCode == SessionStat.ERR_CODE_NONE) {
            statItem.errCode = 102;
            statItem.timeCost = (short) ((int) ((SystemClock.elapsedRealtime() - statItem.timeMillies) / 10));
        } else {
            PacketErrorLogger.appendAndLog(StringConcat.concat("markConnCancel for ", key, " while errCode is already not 0, it is "), (int) statItem.errCode, "SessionStatManager");
        }
    }

    /**
     * Takes a session key and records errCode 101 with its timeCost on the current LBS item; a
     * missing session or an empty current key is only logged.
     */
    public final void markLbsChanError(String key) {
        SessionStat stat = (SessionStat) this.sessionStats.get(key);
        if (stat == null) {
            StringBuilderLogger.logBoolean(StringConcat.concat("markLbsChanError got null sessionStat, sessionkey is ", key, ", fg is "), foreground, "SessionStatManager");
        } else if (TextUtils.isEmpty(stat.mCurLbsLinkKey)) {
            YYLog.debug("SessionStatManager", "markLbsChanError got empty mCurLbsLinkKey, sessionkey is " + key);
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("markLbsChanError ");
            sb.append(key);
            sb.append(", ");
            sb.append(101);
            LogFacade.verbose("SessionStatManager", sb.toString());
            // getStatItem routes the current key by its "LBS-" marker, so this reads from the LBS
            // map.
            StatItem statItem = getStatItem(stat, stat.mCurLbsLinkKey);
            if (statItem == null) {
                LogFacade.error("SessionStatManager", "markLbsChanError got null statItem");
                return;
            }
            statItem.timeCost = (short) ((int) ((SystemClock.elapsedRealtime() - statItem.timeMillies) / 10));
            statItem.errCode = (short) 101;
        }
    }

    /**
     * Takes a session key and adds code and msg extras to the current LBS item; a null msg is
     * stored as the text "null" by String.valueOf.
     */
    public final void markHttpLbsError(int errCode, String key, String msg) {
        SessionStat stat = (SessionStat) this.sessionStats.get(key);
        if (stat == null) {
            StringBuilderLogger.logBoolean(StringConcat.concat("markHttpLbsError got null sessionStat, key is ", key, ", fg is "), foreground, "SessionStatManager");
            return;
        }
        if (stat.mCurLbsLinkKey != null) {
            StatItem statItem = stat.mCurLbsItems.get(stat.mCurLbsLinkKey);
            if (statItem != null) {
                statItem.putExtra("code", String.valueOf(errCode));
                statItem.putExtra("msg", String.valueOf(msg));
            }
        }
    }

    /**
     * Records the key exchange result under an extra named after the protocol version: 0 rsa, 1
     * ecdhe, 2 ecdhepsk, while 3 keeps the preset zeropsk name. Any other version is logged and
     * nothing is recorded.
     */
    public final void markExchangeKeyRes(String key, int protoVersion, byte code) {
        String str = "exchangekey_zeropsk";
        String sessionKey = getSessionKey(key);
        SessionStat stat = (SessionStat) this.sessionStats.get(sessionKey);
        StringBuilder sb;
        if (stat == null) {
            sb = new StringBuilder();
            sb.append("markExchangeKeyRes got null sessionStat, key is ");
            sb.append(key);
            sb.append(", fg is ");
            sb.append(foreground);
            sb.append(", protoVersion:");
            sb.append(protoVersion);
            sb.append(", exchangeRes:");
            sb.append(code);
            YYLog.debug("SessionStatManager", sb.toString());
            return;
        }
        sb = new StringBuilder();
        sb.append("markExchangeKeyRes ");
        sb.append(key);
        sb.append(", protoVersion:");
        sb.append(protoVersion);
        sb.append(", exchangeRes:");
        sb.append(code);
        LogFacade.verbose("SessionStatManager", sb.toString());
        StatItem item = getStatItem(stat, key);
        if (item == null) {
            ErrorLogger2.log("markExchangeKeyRes got null StatItem for ", key, "SessionStatManager");
            return;
        }
        switch (protoVersion) {
            case 0:
                str = "exchangekey_rsa";
                break;
            case 1:
                str = "exchangekey_ecdhe";
                break;
            case 2:
                str = "exchangekey_ecdhepsk";
                break;
            case 3:
                break;
            default:
                sb = new StringBuilder();
                sb.append("protoVersion unknown for ");
                sb.append(key);
                sb.append(", protoVersion: ");
                sb.append(protoVersion);
                LogFacade.error("SessionStatManager", sb.toString());
                return;
        }
        item.putExtra(str, String.valueOf(code));
    }

    /**
     * Opens a session and returns its "SESSION-n" key, or "" when the app is in the background
     * with no foreground period pending; later marks with "" find no stat and only log.
     */
    public final String markSessionStart(byte sessionType) {
        if (!this.foreground && this.foregroundStartTime <= 0) {
            LogFacade.verbose("SessionStatManager", "markSessionStart but not foreground");
            return "";
        }
        LogFacade.verbose("SessionStatManager", "markSessionStart " + sessionType);

        SessionStat stat = new SessionStat();

        // Each call takes a fresh number, so n grows 1, 2, 3 across the process and is not reset
        // with the foreground period.
        String sessionKey = "SESSION-" + this.sessionKeySeq.incrementAndGet();
        this.sessionStats.put(sessionKey, stat);
        stat.sessionId = SessionUtils.sessionId;

        stat.sessionType = sessionType;
        stat.mSessionStartMillies = SystemClock.elapsedRealtime();
        stat.mSessionStartTs = (int) (System.currentTimeMillis() / 1000);
        // autoIncId counts sessions within the current foreground period, narrowed to a short.
        stat.autoIncId = (short) this.sessionAutoIncId.incrementAndGet();
        stat.netName = getNetworkName(appContext);
        stat.ts = stat.mSessionStartTs;
        stat.putExtra("net_stable", NetworkUtils.isNetworkStable(appContext) ? "1" : "0");
        ToggleableStringTransform tr = AppConfig2.getAbTestConfig();
        stat.putExtra("key_ab_config", tr != null ? tr.transform("ab_linkd_ip") : "");
        stat.putExtra("key_ow_config_version", String.valueOf(this.owConfigVersion));
        // IPv6 details are captured only when AppConfig2 exists, its userSession is set and IPv6
        // detection is on; userSession is cast to Ipv6SdkWrapper.
        if (AppConfig2.instance != null) {
            Marker41 ipv6Source = AppConfig2.getInstance().userSession;
            if (ipv6Source != null) {
                Ipv6SdkWrapper ipv6 = (Ipv6SdkWrapper) ipv6Source;
                if (ipv6.isIpv6DetectEnabled()) {
                    stat.putExtra("ip_stack_type", ipv6.getLocalIpStackType());
                    String prefix64 = ipv6.getIpv6OnlyNat64Prefix();
                    if (!TextUtils.isEmpty(prefix64)) {
                        stat.putExtra("ipv6_nat64_prefix", prefix64);
                    }
                    String trace = ipv6.getTraceMsg();
                    if (!TextUtils.isEmpty(trace)) {
                        stat.putExtra("ipv6_trace_msg", trace);
                    }
                }
            }
        }

        // Same timeLastOnline rule as the runnable, but with no still-online branch: when
        // lastOfflineTime is not after lastOnlineTime, nothing is recorded and lastOnlineTime is
        // kept.
        if (this.lastOnlineTime > 0) {
            if (this.lastOfflineTime > this.lastOnlineTime) {
                if (this.lastOfflineTime >= this.foregroundStartTime) {
                    stat.timeLastOnline = (int) ((this.lastOfflineTime - Math.max(this.lastOnlineTime, this.foregroundStartTime)) / 1000);
                }
                this.lastOnlineTime = 0;
            }
        }
        // Cleared in every case, so an offline moment counts for only one stat.
        this.lastOfflineTime = 0;
        return sessionKey;
    }

    /**
     * Closes a session: removes it from sessionStats, settles the final attempt's time and error,
     * flattens the items into flow with final indexes, and reports it when a sink exists, a
     * foreground period is active and flow is not empty.
     */
    public final void markSessionEnd(int errorCode, String key) {
        StatItem statItem;
        // Removing first means a second markSessionEnd, or any later mark with this key, only
        // logs.
        SessionStat stat = (SessionStat) this.sessionStats.remove(key);
        if (stat == null) {
            StringBuilderLogger.logBoolean(StringConcat.concat("markSessionEnd got null sessionStat, key is ", key, ", fg is "), foreground, "SessionStatManager");
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("markSessionEnd ");
        sb.append(key);
        sb.append(", ");
        sb.append(errorCode);
        LogFacade.verbose("SessionStatManager", sb.toString());
        StatItem lbsItem = null;
        StatItem linkdItem = null;
        if (stat.mCurLbsLinkKey != null) {
            lbsItem = stat.mCurLbsItems.get(stat.mCurLbsLinkKey);
        }
        if (stat.mCurLinkdLinkKey != null) {
            statItem = stat.mCurLinkdItems.get(stat.mCurLinkdLinkKey);
            if (statItem != null) {
                linkdItem = statItem;
            }
        }
        // The current linkd item takes precedence over the current LBS item when both exist.
        if (linkdItem != null || lbsItem != null) {
            statItem = linkdItem != null ? linkdItem : lbsItem;
            statItem.timeCost = (short) ((int) ((SystemClock.elapsedRealtime() - statItem.timeMillies) / 10));
            // An end code above 0 is moved into the 200 range: end code 3 becomes errCode 203. An
            // errCode already above 0 is kept and the conflict logged.
            if (errorCode > 0) {
                if (statItem.errCode <= 0) {
                    statItem.errCode = (short) (errorCode + 200);
                } else {
                    YYLog.error("SessionStatManager", "markSessionEnd with final errCode " + errorCode + " but already with errCode " + statItem.errCode);
                }
            }
        }
        // timeTotal is in 100 ms units: a session that lasted 12345 ms gives 123.
        stat.timeTotal = ((int) (SystemClock.elapsedRealtime() - stat.mSessionStartMillies)) / 100;
        // flow holds every LBS item followed by every linkd item, each group in its map's
        // iteration order.
        int totalSize = stat.mCurLbsItems.size() + stat.mCurLinkdItems.size();
        stat.flow = new ArrayList(totalSize);
        stat.flow.addAll(stat.mCurLbsItems.values());
        stat.flow.addAll(stat.mCurLinkdItems.values());


        // -1 is the default final index for a kind that has items; it stays -1 unless that kind's
        // current item is found below.
        if (stat.mCurLbsItems.size() > 0)
            stat.lbsFinalIdx = -1;
        if (stat.mCurLinkdItems.size() > 0)
            stat.linkdFinalIdx = -1;

        if (AppConfig2.instance != null) {
            Marker41 ipv6Source = AppConfig2.getInstance().userSession;
            if (ipv6Source != null) {
                Ipv6SdkWrapper ipv6 = (Ipv6SdkWrapper) ipv6Source;

                if (ipv6.isIpv6DetectEnabled()) {
                    stat.putExtra("ip_stack_type_end", ipv6.getLocalIpStackType());

                    String prefix64 = ipv6.getIpv6OnlyNat64Prefix();

                    if (!TextUtils.isEmpty(prefix64)) {
                        stat.putExtra("ipv6_nat64_prefix_end", prefix64);
                    }

                    String trace = ipv6.getTraceMsg();
                    if (!TextUtils.isEmpty(trace)) {
                        stat.putExtra("ipv6_trace_msg_end", trace);
                    }
                }
            }
        }

        // The scan stores the positions of the current LBS and linkd items in flow. Example: two
        // LBS and three linkd items, with the current ones second in each group, give lbsFinalIdx
        // 1 and linkdFinalIdx 3. The scan stops at the linkd match, or at the LBS match when there
        // is no linkd item.
        if (lbsItem != null || linkdItem != null) {
            int i = 0;
            while (i < stat.flow.size()) {
                StatItem item = stat.flow.get(i);
                if (item != null) {
                    if (lbsItem != null && item.equals(lbsItem)) {
                        stat.lbsFinalIdx = (short) i;
                        if (linkdItem == null) {
                            break;
                        }
                    } else if (linkdItem != null && item.equals(linkdItem)) {
                        stat.linkdFinalIdx = (short) i;
                        break;
                    }
                }
                i++;
            }
        }
        // A stat whose sessionId was null at start picks up the current SessionUtils.sessionId
        // here.
        if (stat.sessionId == null) {
            stat.sessionId = SessionUtils.sessionId;
            LogFacade.error("SessionStatManager", "reget sessionId when sessionEnd " + stat.sessionId);
        }
        if (appInstallSource != null) {
            int appInstallStatus = YYService.uiColdLaunchType;
            YYLog.info("YYClient", "getAppInstallStatus :" + appInstallStatus);
            stat.putExtra("key_app_install_status", String.valueOf(appInstallStatus));
        }
        // Without a sink or an active foreground period, the stat is dropped unreported and the
        // counter is left as it is.
        if (statReporter != null && this.foregroundStartTime > 0) {
            if (stat.flow.size() != 0) {
                YYLog.info("SessionStatManager", "send stat " + stat);
                int realPlatformId = AppConfig2.getInstance().statPlatformId;
                if (realPlatformId <= 0) {
                    // default platform id when none is configured
                    realPlatformId = 270849;
                }
                ((StatManager2) statReporter).reportBaseEvent(stat, realPlatformId, true, stat.extraMap);
                return;
            }
            YYLog.debug("SessionStatManager", "empty session, should be triggered while connection is still connected. NOT SENDING: " + stat);
            // An empty session gives its autoIncId back, so the next session reuses that number.
            this.sessionAutoIncId.decrementAndGet();
        }
    }

    /**
     * Takes a session key and flags the session with ow_update, recording the old and new overwall
     * config versions.
     */
    public final void markOverwallConfigUpdate(int oldVersion, int newVersion, String sessionKey) {
        SessionStat stat = (SessionStat) this.sessionStats.get(sessionKey);
        if (stat == null) {
            StringBuilderLogger.logBoolean(StringConcat.concat("markOverwallConfigUpdategot null sessionStat, key is ", sessionKey, ", fg is "), foreground, "SessionStatManager");
            return;
        }
        String oldVer = String.valueOf(oldVersion);
        String nowVer = String.valueOf(newVersion);

        StringBuilderLogger.logString(StringConcat.concat("markOverwallConfigUpdate key is ", sessionKey, ", fg is ").append(foreground).append(", oldVersion:").append(oldVer).append(", newVersion:"), nowVer, "SessionStatManager");

        stat.putExtra("ow_update", "1");
        stat.putExtra("ow_old", oldVer);
        stat.putExtra("ow_new", nowVer);
    }

    /**
     * Stores the tag that markConnStartDetail later copies onto each linkd attempt as abTag;
     * attempts started before this call do not get it.
     */
    public final void markLinkdOverwallAbTag(String key, String tag) {
        SessionStat stat = (SessionStat) this.sessionStats.get(key);
        if (stat == null) {
            StringBuilderLogger.logBoolean(StringConcat.concat("markLinkdOverwallAbTag got null sessionStat, key is ", key, ", fg is "), foreground, "SessionStatManager");
            return;
        }
        YYLog.info("SessionStatManager", "markLinkdOverwallAbTag key is " + key + ", fg is " + foreground + ", overwallAbTag:" + tag);
        stat.mLinkdOverwallAbTag = tag;
    }

    /**
     * LBS counterpart: the tag is copied onto LBS attempts as abTag in markConnStartDetail.
     */
    public final void markLbsOverwallAbTag(String key, String tag) {
        SessionStat stat = (SessionStat) this.sessionStats.get(key);
        if (stat == null) {
            StringBuilderLogger.logBoolean(StringConcat.concat("markLbsOverwallAbTag got null sessionStat, key is ", key, ", fg is "), foreground, "SessionStatManager");
            return;
        }
        YYLog.info("SessionStatManager", "markLbsOverwallAbTag key is " + key + ", fg is " + foreground + ", overwallAbTag:" + tag);
        stat.mLbsOverwallAbTag = tag;
    }

    /**
     * Takes an item key and records the zero-RTT config once for the whole session as
     * key_zero_rtt_config.
     */
    public final void markZeroRttConfig(int config, String key) {
        String sessionKey = getSessionKey(key);
        SessionStat stat = (SessionStat) this.sessionStats.get(sessionKey);
        if (stat == null) {
            StringBuilderLogger.logBoolean(StringConcat.concat("markZeroRttConfig got null sessionStat, key is ", sessionKey, ", fg is "), foreground, "SessionStatManager");
            return;
        }
        YYLog.info("SessionStatManager", "markZeroRttConfig key is " + sessionKey + ", zeroRttConfig:" + config);
        stat.putExtra("key_zero_rtt_config", String.valueOf(config));
    }

    public final void markForeground(boolean isForeground) {
        StringBuilder sb = new StringBuilder();
        sb.append("markForeground ");
        sb.append(isForeground);
        LogFacade.verbose("SessionStatManager", sb.toString());

        this.foreground = isForeground;
        // Any pending report is cancelled first, so a return to the foreground within 30 s reports
        // nothing, and repeated background calls restart the 30 s wait.
        SdkHandlers.getOtherHandler().removeCallbacks(this.sessionEndRunnable);
        if (!isForeground) {
            SdkHandlers.getOtherHandler().postDelayed(this.sessionEndRunnable, 30000);
        } else if (this.foregroundStartTime <= 0) {
            this.foregroundStartTime = SystemClock.elapsedRealtime();
        }
    }
}
