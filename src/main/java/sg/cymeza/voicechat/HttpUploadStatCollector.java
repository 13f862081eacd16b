/*
 * Gathers HTTP upload statistics per upload, tracked in a static registry keyed by the hash code
 * of a caller's key string. register creates a collector and, given a context, listens for
 * connectivity changes; finishUpload either saves a 200 outcome's fields or records a failed
 * attempt through addStat; unregister calls reportStats, which appends a summary built from the
 * last-seen fields, sends every collected stat to the stat manager, then unregisters the receiver.
 * The static methods hold the class lock while touching the shared maps, and fillCommonFields
 * supplies the user, device and network fields that both kinds of stat share.
 */
package sg.cymeza.voicechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.RemoteException;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.yy.iheima.outlets.YYServiceUnboundException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import sg.dalvadex.live.protocol.PHttpUploadDetailStat;

public final class HttpUploadStatCollector {
    /**
     * Registry of live collectors keyed by key.hashCode(); two distinct keys with equal hash codes
     * share one slot, so the second is treated as already registered.
     */
    public static final SparseArray<HttpUploadStatCollector> instances = new SparseArray<>();
    public static final HashMap dnsCache = new HashMap();
    /**
     * Server IP per key hash; finishUpload and unregister remove the entry, so each value is read
     * at most once.
     */
    public static final SparseArray<String> serverIps = new SparseArray<>();
    public BroadcastReceiver connectivityReceiver;
    public Context context;
    public String dnsIps;
    public int fileSize;
    public boolean linkdConnected;
    public String networkOperatorCode;
    /**
     * Counts connectivity broadcasts received since registration; fillCommonFields caps it at 255
     * so it fits in a byte.
     */
    public int networkChanges = 0;
    public final ArrayList stats = new ArrayList();
    /**
     * reportStats sends nothing while this is 0 and sets it back to 0 after sending, so a second
     * call adds no new summary.
     */
    public long retryStartTime = 0;
    /**
     * Base for addStat's totalTime and the summary's reqTime; elapsed uptime milliseconds are
     * divided by 10.
     */
    public long startTime = 0;
    public int resultCode = 0;
    public String serverIp;
    public boolean useHttps = false;
    public final int uploadType;

    public HttpUploadStatCollector(Context context1, int uploadType) {
        // Created here but registered only by register when a context exists; reportStats
        // unregisters it and nulls the field.
        this.connectivityReceiver = new BroadcastReceiver() {
            @Override 
            public final void onReceive(Context context, Intent intent) {
                if (intent.getAction().equalsIgnoreCase("android.net.conn.CONNECTIVITY_CHANGE")) {
                    networkChanges++;
                }
            }
        };
        this.uploadType = uploadType;
        if (context1 != null) {
            // Keeps the application context, and only when one is given; without it no operator
            // code is read, no receiver is registered and fillCommonFields skips the context-based
            // fields.
            this.context = context1.getApplicationContext();
            try {
                TelephonyManager telephonyManager = (TelephonyManager) this.context.getSystemService("phone");
                // Phone type 2 is CDMA; for it the operator code stays null.
                if (telephonyManager != null && telephonyManager.getPhoneType() != 2) {
                    this.networkOperatorCode = telephonyManager.getNetworkOperator();
                }
            } catch (Exception e) {
                Log.w("HttpUploadStatCollector", "get mNetworkOperatorCode failed!");
            }
        }
    }

    /**
     * Records one failed attempt. It also overwrites the last-seen fields that reportStats copies
     * into the summary. The (int) cast of fileSize keeps only the low 32 bits.
     */
    public final void addStat(int resultCode, String serverIp, long fileSize, String dnsIps) {
        int statType;
        PHttpUploadDetailStat pHttpUploadDetailStat = new PHttpUploadDetailStat();
        fillCommonFields(pHttpUploadDetailStat);
        this.serverIp = serverIp;
        pHttpUploadDetailStat.serverIp = serverIp;
        this.dnsIps = dnsIps;
        pHttpUploadDetailStat.dnsIps = dnsIps;
        int intFileSize = (int) fileSize;
        this.fileSize = intFileSize;
        pHttpUploadDetailStat.fileSize = intFileSize;
        this.resultCode = resultCode;
        pHttpUploadDetailStat.resultCode = resultCode;
        pHttpUploadDetailStat.useHttps = this.useHttps ? (byte) 1 : 0;
        // Hundredths of a second since startTime, e.g. 1530 ms elapsed gives 153.
        pHttpUploadDetailStat.totalTime = (int) ((SystemClock.uptimeMillis() - this.startTime) / 10);
        // Stat type of a single failed attempt for each upload type
        switch (this.uploadType) {
            case 0:
                statType = 2;
                break;
            case 1:
                statType = 4;
                break;
            case 2:
                statType = 3;
                break;
            case 3:
                statType = 1;
                break;
            case 4:
                statType = 9;
                break;
            case 5:
                statType = 11;
                break;
            case 6:
                statType = 13;
                break;
            default:
                // Unknown upload types get stat type 0, here and in the summary.
                statType = 0;
                break;
        }
        pHttpUploadDetailStat.statType = (byte) statType;
        // Each failure stays in the list; reportStats later counts it as a retry and sends it.
        this.stats.add(pHttpUploadDetailStat);
    }

    /**
     * Fills the fields shared by detail and summary stats; service and link lookups that fail
     * leave their fields at defaults instead of throwing.
     */
    public final void fillCommonFields(PHttpUploadDetailStat pHttpUploadDetailStat) {
        try {
            if (false) {
                throw (YYServiceUnboundException) null;
            }
            // If getUid throws because the service is unbound, appId is skipped too and both keep
            // their defaults.
            pHttpUploadDetailStat.uid = UserInfoHelper.getUid();
            pHttpUploadDetailStat.appId = 126;
        } catch (YYServiceUnboundException e) {
        }
        pHttpUploadDetailStat.clientIp = UserInfoHelper.getLoginState();
        pHttpUploadDetailStat.platform = 0;
        pHttpUploadDetailStat.countryCode = UserInfoHelper.getCountryCode().businessCountryCode();
        pHttpUploadDetailStat.networkOperatorCode = this.networkOperatorCode;
        pHttpUploadDetailStat.model = Build.MODEL;
        pHttpUploadDetailStat.osVersion = Build.VERSION.RELEASE;
        if (this.context != null) {
            // These three need a context, so they stay unset for any stat built after reportStats
            // has cleared it.
            pHttpUploadDetailStat.netType = (byte) NetworkUtils.getNetworkTypeWithLog(this.context);
            pHttpUploadDetailStat.clientVersionCode = AppInfo2.getVersionCode();
            pHttpUploadDetailStat.wifiSSID = IntParser.getWifiSsid(this.context);
        }
        pHttpUploadDetailStat.linkdConnected = this.linkdConnected ? (byte) 1 : 0;
        // Stays 0 when the linkd manager is unavailable or the RTT call fails.
        int linkRtt = 0;
        LinkdInterface linkdManager = null;
        try {
            linkdManager = ServiceGlobals.getLinkdManager();
        } catch (YYServiceUnboundException e) {
            LogFacade.warn("lorlator-app", "LinkdLet.linkRTT: YYServiceUnboundException");
        }
        if (linkdManager != null) {
            try {
                linkRtt = linkdManager.getLinkRtt();
            } catch (RemoteException e) {
                YYLog.warn("lorlator-app", "LinkdLet.linkRTT: RemoteException");
            }
        }
        pHttpUploadDetailStat.linkdRtt = linkRtt;
        // Clamped to 255, so 300 changes are reported as 255.
        pHttpUploadDetailStat.networkChanged = (byte) Math.min(this.networkChanges, 255);
    }

    /**
     * Joins each non-empty list with commas inside a tag; e.g. custom [a, b] and system [c] give
     * "[Custom: a,b][System: c]", and two empty or null lists give an empty string.
     */
    public static String formatDnsIps(ArrayList arrayList, List list) {
        StringBuilder sb = new StringBuilder();
        if (arrayList != null && !arrayList.isEmpty()) {
            sb.append("[Custom: ");
            sb.append(TextUtils.join(",", arrayList));
            sb.append("]");
        }
        if (list != null && !list.isEmpty()) {
            sb.append("[System: ");
            sb.append(TextUtils.join(",", list));
            sb.append("]");
        }
        return sb.toString();
    }

    /**
     * The synchronized modifier and the block both lock HttpUploadStatCollector.class, so calls
     * touching the shared maps never interleave.
     */
    public static synchronized void finishUpload(int resultCode, String key, long fileSize, String str2) {
        synchronized (HttpUploadStatCollector.class) {
            if (!TextUtils.isEmpty(key)) {
                // The server IP is removed even when no collector is tracked for the key.
                String serverIp = serverIps.get(key.hashCode());
                serverIps.remove(key.hashCode());
                HttpUploadStatCollector httpUploadStatCollector = instances.get(key.hashCode());
                if (httpUploadStatCollector != null) {
                    // A null cache key gives an empty string; a key missing from the cache gives
                    // null.
                    String dnsIps = str2 != null ? (String) dnsCache.get(str2) : "";
                    // A 200 adds no detail stat and only overwrites the last-seen fields that the
                    // summary copies; any other code becomes one failed-attempt stat.
                    if (resultCode == 200) {
                        httpUploadStatCollector.serverIp = serverIp;
                        httpUploadStatCollector.dnsIps = dnsIps;
                        httpUploadStatCollector.fileSize = (int) fileSize;
                        httpUploadStatCollector.resultCode = resultCode;
                    } else {
                        httpUploadStatCollector.addStat(resultCode, serverIp, fileSize, dnsIps);
                    }
                }
            }
        }
    }

    /**
     * True only for a non-empty key whose hash has a registered collector.
     */
    public static synchronized boolean isTracking(String key) {
        boolean tracking;
        synchronized (HttpUploadStatCollector.class) {
            tracking = (!TextUtils.isEmpty(key)) && instances.get(key.hashCode()) != null;
        }
        return tracking;
    }

    /**
     * The first registration for a key hash wins; repeats keep the original collector and upload
     * type, and an empty or null key is ignored.
     */
    public static synchronized void register(int uploadType, Context context, String key) {
        synchronized (HttpUploadStatCollector.class) {
            if (!TextUtils.isEmpty(key) && instances.get(key.hashCode()) == null) {
                HttpUploadStatCollector httpUploadStatCollector = new HttpUploadStatCollector(context, uploadType);
                if (httpUploadStatCollector.context != null) {
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                    // Paired with the unregisterReceiver call in reportStats.
                    httpUploadStatCollector.context.registerReceiver(httpUploadStatCollector.connectivityReceiver, intentFilter);
                }
                instances.put(key.hashCode(), httpUploadStatCollector);
            }
        }
    }

    /**
     * Sends the collected stats once, then releases the receiver and context whenever both are
     * still set, even when nothing was sent.
     */
    public final void reportStats() {
        if (this.retryStartTime != 0) {
            PHttpUploadDetailStat pHttpUploadDetailStat = new PHttpUploadDetailStat();
            fillCommonFields(pHttpUploadDetailStat);
            pHttpUploadDetailStat.serverIp = this.serverIp;
            pHttpUploadDetailStat.dnsIps = this.dnsIps;
            pHttpUploadDetailStat.fileSize = this.fileSize;
            pHttpUploadDetailStat.resultCode = this.resultCode;
            long uptimeMillis = SystemClock.uptimeMillis();
            // Both are in hundredths of a second; e.g. retryStartTime 1000, startTime 4000 and now
            // 5000 give reqTime 100 and totalTime 400.
            pHttpUploadDetailStat.reqTime = (int) ((uptimeMillis - this.startTime) / 10);
            pHttpUploadDetailStat.totalTime = (int) ((uptimeMillis - this.retryStartTime) / 10);
            int statType;
            // Stat type of the final summary for each upload type
            switch (this.uploadType) {
                case 0:
                    statType = 6;
                    break;
                case 1:
                    statType = 8;
                    break;
                case 2:
                    statType = 7;
                    break;
                case 3:
                    statType = 5;
                    break;
                case 4:
                    statType = 10;
                    break;
                case 5:
                    statType = 12;
                    break;
                case 6:
                    statType = 14;
                    break;
                default:
                    statType = 0;
                    break;
            }
            pHttpUploadDetailStat.statType = (byte) statType;
            // Counted before the summary is appended, so two failed attempts give 2.
            pHttpUploadDetailStat.retryCount = (byte) this.stats.size();
            pHttpUploadDetailStat.useHttps = this.useHttps ? (byte) 1 : 0;
            // Appended last, so the summary is sent after the detail stats.
            this.stats.add(pHttpUploadDetailStat);
            Iterator it = this.stats.iterator();
            while (it.hasNext()) {
                PHttpUploadDetailStat pHttpUploadDetailStat2 = (PHttpUploadDetailStat) it.next();
                if (pHttpUploadDetailStat2 != null) {
                    try {
                        // The manager is looked up per stat; a missing manager or a failed call
                        // skips only that stat.
                        StatManager2 statManager = ServiceGlobals.getSnsManager();
                        if (statManager != null) {
                            statManager.reportHttpUpload(pHttpUploadDetailStat2);
                        }
                    } catch (YYServiceUnboundException e3) {
                        // Skip this stat and go on with the rest
                    } catch (RemoteException e4) {
                        // Skip this stat and go on with the rest
                    }
                }
            }
            this.retryStartTime = 0;
        }
        // Both fields are nulled after unregistering, so a second call does not unregister again.
        if (!(this.context == null || this.connectivityReceiver == null)) {
            this.context.unregisterReceiver(this.connectivityReceiver);
            this.context = null;
            this.connectivityReceiver = null;
        }
    }

    /**
     * Reports before removing, and drops the key's server IP even when no collector exists.
     */
    public static synchronized void unregister(String str) {
        synchronized (HttpUploadStatCollector.class) {
            if (!TextUtils.isEmpty(str)) {
                HttpUploadStatCollector httpUploadStatCollector = instances.get(str.hashCode());
                serverIps.remove(str.hashCode());
                if (httpUploadStatCollector != null) {
                    httpUploadStatCollector.reportStats();
                    instances.remove(str.hashCode());
                }
            }
        }
    }
}
