/*
 * Collects per-channel network statistics from registered INetChan binders and periodically sends
 * them as one PCS_AntiBanStatReq, together with device, user, network and location details.
 * toggleReportLoop drives the cycle. Starting posts the report task 30 s later, and each report
 * run then reposts itself every 180 s. Stopping posts a stop task 30 s later, which removes the
 * pending report and resets the flags. The listener set is shared between binder calls and the
 * report task, so both access it while holding the set's own lock.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.os.Build;
import android.os.RemoteException;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import sg.cymeza.voicechat.liboverwall.INetChanStatEntity;
import sg.cymeza.voicechat.liboverwall.PCS_AntiBanStatReq;
import sg.cymeza.voicechat.overwall.config.OverwallConfigManager;
import sg.cymeza.voicechat.titan.NetworkType;
import sg.cymeza.voicechat.titan.UidWrapper;

public final class NetChanStatManager extends INetChanManager.Stub {
    /**
     * Posts this manager's delayed tasks; while it is null, toggleReportLoop only logs and
     * returns, so it must be assigned before reporting can begin.
     */
    public static DelayedExecutor sScheduler;

    /**
     * True from a start until the stop task runs; it keeps a repeated start from posting a second
     * report chain.
     */
    public boolean reportStarted;
    /**
     * False until the first report after a start has run, so that report is labelled 30 s and
     * later ones 180 s, matching the delays that precede them.
     */
    public boolean longDuration;

    public final Runnable reportRunnable;
    public final Runnable stopRunnable;

    /**
     * INetChan binders whose statistics are collected; guarded by synchronizing on the set itself.
     */
    public final HashSet statListeners;

    public NetChanStatManager() {
        // Associates this stub with the interface descriptor, so queryLocalInterface with that
        // descriptor returns this object.
        attachInterface(this, "sg.cymeza.voicechat.liboverwall.INetChanManager");

        reportRunnable = new Runnable() {
            @Override
            public final void run() {
                NetChanStatManager _this = NetChanStatManager.this;
                // The listeners are copied under the lock so the remote calls below run without
                // holding it, and registerListener is never blocked by a slow binder.
                ArrayList chancceCpy = new ArrayList<>();
                synchronized (_this.statListeners) {
                    chancceCpy.addAll(_this.statListeners);
                }
                HashMap statMap = new HashMap();
                for (INetChan next : (ArrayList<INetChan>) chancceCpy) {
                    try {
                        INetChanStatEntity statEntityInner = next.getStatEntity();
                        if (statEntityInner != null) {
                            // The duration is the interval this run covers: 30 on the first run
                            // after a start, 180 afterwards.
                            statEntityInner.mDuration = _this.longDuration ? 180 : 30; // 单位 s
                            // Entities with the same channel name are merged into the first one
                            // stored, so two channels reporting one name produce a single map
                            // entry; calcState is rerun after every addition.
                            if (statMap.containsKey(statEntityInner.mNetChanName)) {
                                ((INetChanStatEntity) statMap.get(statEntityInner.mNetChanName)).merge(statEntityInner);
                            } else {
                                statMap.put(statEntityInner.mNetChanName, statEntityInner);
                            }
                            ((INetChanStatEntity) statMap.get(statEntityInner.mNetChanName)).calcState();
                        }
                        // Counters are reset after reading so the next run sees only the new
                        // interval; a RemoteException from either call skips the rest of that
                        // channel and moves on to the next.
                        next.reset();
                    } catch (RemoteException unused) {
                    }
                }
                // Nothing is sent when no channel returned an entity, but the task still reposts
                // itself below.
                if (!statMap.isEmpty()) {
                    NetChanManager netChanManager = NetChanManager.Holder.INSTANCE;
                    AntiBanSender antiBanSender = netChanManager.antiBanSender;
                    StatusStore statusStore = antiBanSender.statusStore;
                    // Without a status store, the stats collected in this cycle are dropped.
                    if (statusStore != null) {
                        PCS_AntiBanStatReq pCS_AntiBanStatReq = new PCS_AntiBanStatReq();
                        SafeStringSupplier supplier = (SafeStringSupplier) statusStore;
                        InstanceHelper instance = (InstanceHelper) supplier.bridge;
                        SessionInfo sessionInfo = instance.sessionInfo;
                        // Sent as "0" when no session is known.
                        pCS_AntiBanStatReq.rip = String.valueOf(sessionInfo != null ? sessionInfo.userPubIpPort : 0);
                        // The uid is reparsed so it is sent in 64-bit or 32-bit form, depending on
                        // what UidWrapper detects.
                        UidWrapper uidWrapper = UidWrapper.fromString(String.valueOf(((AuthInfoProvider) instance.config.authProvider).getUid()));

                        if (uidWrapper.isUid64()) {
                            pCS_AntiBanStatReq.uid = uidWrapper.uid64() + "";
                        } else {
                            pCS_AntiBanStatReq.uid = uidWrapper.uid32() + "";
                        }

                        pCS_AntiBanStatReq.deviceid = supplier.readSafely();
                        pCS_AntiBanStatReq.appkey = String.valueOf(NetChanManager.appKey);
                        pCS_AntiBanStatReq.client_version = AppInfo2.getVersionName() + "." + AppInfo2.getVersionCode();
                        pCS_AntiBanStatReq.session_id = SessionIdHolder.getSessionId();
                        pCS_AntiBanStatReq.os = "Android";
                        pCS_AntiBanStatReq.os_version = Build.VERSION.RELEASE;
                        pCS_AntiBanStatReq.sdk_version = "717";
                        pCS_AntiBanStatReq.model = Build.MODEL;
                        pCS_AntiBanStatReq.vendor = Build.MANUFACTURER;
                        // Resolution is sent as width_height, for example "1080_2400", or as an
                        // empty string when no context is set.
                        String str = "";
                        Context context = netChanManager.context;
                        if (context != null) {
                            DisplayMetrics displayMetrics =
                                    context.getResources().getDisplayMetrics();
                            int widthPixels = displayMetrics.widthPixels;
                            int heightPixels = displayMetrics.heightPixels;
                            str = widthPixels + "_" + heightPixels;
                        }
                        pCS_AntiBanStatReq.resolution = str;
                        String dpi = "";
                        Context context2 = netChanManager.context;
                        if (context2 != null) {
                            DisplayMetrics displayMetrics =
                                    context2.getResources().getDisplayMetrics();
                            dpi = StringConcat.concat(new StringBuilder(), displayMetrics.densityDpi, "");
                        }
                        pCS_AntiBanStatReq.dpi = dpi;
                        // Integer division by 3600000 ms keeps whole hours of the raw offset,
                        // ignoring daylight saving; UTC+5:30 (19800000 ms) is sent as "5".
                        pCS_AntiBanStatReq.tz =
                                "" + TimeZone.getDefault().getRawOffset() / 3600000;
                        pCS_AntiBanStatReq.locale =
                                instance.config.deviceInfo.getLanguage();
                        DeviceInfoProvider2 deviceInfo = instance.config.deviceInfo;
                        // The country is empty when no device-info provider is configured.
                        pCS_AntiBanStatReq.country =
                                deviceInfo != null ? ((DeviceInfoProvider3) deviceInfo).createDeviceInfo().getCountry() : "";
                        pCS_AntiBanStatReq.isp =
                                instance.config.deviceInfo.getSimOperatorName();
                        NetworkType networkType = instance.config.deviceInfo.getNetworkType();
                        String net;
                        // Network types not listed here are reported as "other".
                        switch (networkType) {
                            case N_WIFI:
                                net = "wifi";
                                break;
                            case N_2G:
                                net = "2g";
                                break;
                            case N_3G:
                                net = "3g";
                                break;
                            case N_4G:
                                net = "4g";
                                break;
                            case N_5G:
                                net = "5g";
                                break;
                            case N_NONE:
                                net = "none";
                                break;
                            default:
                                net = "other";
                                break;
                        }
                        pCS_AntiBanStatReq.net = net;
                        pCS_AntiBanStatReq.lat =
                                LocationCache.getLastLocation().latitude;
                        pCS_AntiBanStatReq.lng =
                                LocationCache.getLastLocation().longitude;
                        pCS_AntiBanStatReq.ts = System.currentTimeMillis();
                        pCS_AntiBanStatReq.overwall_ver =
                                OverwallConfigManager.instance().getOverwallConfigVersion(NetChanManager.appKey);
                        pCS_AntiBanStatReq.stats = statMap;
                        HashMap hashMap = new HashMap();
                        pCS_AntiBanStatReq.extras.putAll(hashMap);
                        HashMap frontingCache = antiBanSender.frontingCache;
                        // When the key is the "net_probe" literal, its value is wrapped as
                        // {"report":[value]}; every other cached entry is copied into extras
                        // unchanged.
                        for (Map.Entry entry : (Set<Map.Entry>) frontingCache.entrySet()) {
                            Map extras = pCS_AntiBanStatReq.extras;
                            if (entry.getKey() == "net_probe") {
                                extras.put("net_probe", "{\"report\":[" + ((String) entry.getValue()) + "]}");
                            } else {
                                extras.put(entry.getKey(), entry.getValue());
                            }
                        }
                        // Cached entries are cleared once copied, so each one goes into a single
                        // report.
                        frontingCache.clear();
                        NetChanLogger.dump(pCS_AntiBanStatReq.toString());
                        antiBanSender.send(pCS_AntiBanStatReq, 0);
                    }
                }
                NetChanLogger.info("NetChanStatManager", "run: handler.report");
                // From here on every run covers 180 s, and the task keeps reposting itself until
                // stopRunnable removes it.
                _this.longDuration = true;
                DelayedExecutor delayedExecutor = (DelayedExecutor) NetChanStatManager.sScheduler;
                delayedExecutor.postDelayed(180000L, this);
            }
        };

        stopRunnable = new Runnable() {
            @Override
            public final void run() {
                // Removes a pending report from the low-priority handler and clears both flags, so
                // a later start begins again with a 30 s first interval.
                NetChanStatManager _this = NetChanStatManager.this;
                Runnable reportRunnable = _this.reportRunnable;
                TaskQueue.INSTANCE.lowPriorityHandler.removeCallbacks(reportRunnable);
                _this.reportStarted = false;
                _this.longDuration = false;
                NetChanLogger.info("NetChanStatManager", "run: handler.removeCallbacks");
            }
        };

        statListeners = new HashSet();
    }

    /**
     * With start true, any pending stop task is removed from the low-priority handler; a new
     * report chain is posted for 30 s only when none is running, otherwise it is logged as
     * "continue". With start false, the stop task is posted for 30 s rather than run at once. For
     * example, stop at t=0 and then start at t=10 s takes the "continue" branch.
     */
    public final void toggleReportLoop(boolean start) {
        String str2;
        DelayedExecutor scheduler = NetChanStatManager.sScheduler;
        if (scheduler == null) {
            NetChanLogger.sDefault.onSchedulerMissing();
            return;
        }
        Runnable stopRunnable = this.stopRunnable;
        if (start) {
            if (!this.reportStarted) {
                TaskQueue.INSTANCE.lowPriorityHandler.removeCallbacks(stopRunnable);
                DelayedExecutor delayedExecutor2 = (DelayedExecutor) NetChanStatManager.sScheduler;
                Runnable reportRunnable = this.reportRunnable;
                delayedExecutor2.postDelayed(30000L, reportRunnable);
                this.reportStarted = true;
                str2 = "run: handler.report, start";
            } else {
                TaskQueue.INSTANCE.lowPriorityHandler.removeCallbacks(stopRunnable);
                str2 = "run: handler.report, continue";
            }
        } else {
            DelayedExecutor delayedExecutor3 = (DelayedExecutor) scheduler;
            delayedExecutor3.postDelayed(30000L, stopRunnable);
            str2 = "run: handler.report, end";
        }
        NetChanLogger.info("NetChanStatManager", str2);
    }

    /**
     * Null binders are ignored; the HashSet keeps a single entry per binder object, however often
     * it is registered.
     */
    @Override
    public final void registerListener(INetChan iNetChan) {
        if (iNetChan == null) {
            return;
        }
        synchronized (this.statListeners) {
            this.statListeners.add(iNetChan);
        }
    }

    /**
     * The holder class creates the single instance lazily, on first access, through class
     * initialisation.
     */
    public static final class InstanceHolder {
        public static final NetChanStatManager INSTANCE = new NetChanStatManager();
    }
}
