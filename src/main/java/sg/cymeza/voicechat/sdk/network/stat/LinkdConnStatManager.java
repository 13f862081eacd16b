/*
 * Follows app foreground/background, screen and doze changes for connection statistics and sends
 * queued LinkdConnStat records through connector. ScreenDozeReceiver turns screen-off and doze
 * broadcasts into markForeground(false, false) on the main thread; markForeground keeps
 * backgroundSince and the running foreground time in foregroundTimes, and when asked also resets
 * or checks the foreground login-fail state in fgLoginFailStat and may broadcast a trigger.
 * flushPendingStats drains pendingStats under its lock and sends each record, wrapped in a
 * CommonStatsReq, on the request handler.
 */
package sg.cymeza.voicechat.sdk.network.stat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Iterator;

import sg.cymeza.voicechat.AppConfig2;
import sg.cymeza.voicechat.AppConfigAccessor;
import sg.cymeza.voicechat.BoolLogger;
import sg.cymeza.voicechat.ClientInfoRequester;
import sg.cymeza.voicechat.EmptyListener;
import sg.cymeza.voicechat.GiftLogger;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.NetworkUtils;
import sg.cymeza.voicechat.ParcelUtils;
import sg.cymeza.voicechat.SdkHandlers;
import sg.cymeza.voicechat.StateHolder2;
import sg.cymeza.voicechat.svcapi.RequestCallback;

public final class LinkdConnStatManager implements EmptyListener {
    public int connId;
    public int fgLoginFailTs;
    public int clientIp;
    public byte exchangeKeyType;
    public long connectedTime;
    public long lastDisconnectTime;
    public int linkdIp;
    /** Whether a linkd connect attempt is under way; the link sets and clears it. */
    public boolean connecting;
    /**
     * Wall-clock seconds when the current foreground run began for the login-fail stat; 0 or -1
     * means unset.
     */
    public int foregroundStartSec;
    public LinkdConnStat connStat;
    /**
     * Queued LinkdConnStat records; the list itself is the lock flushPendingStats uses.
     */
    public ArrayList pendingStats;
    public StateHolder2 fgLoginFailStat = new StateHolder2();
    public boolean foreground;
    /**
     * elapsedRealtime of the first background mark since the last foreground; any value of 0 or
     * less means not in background.
     */
    public long backgroundSince;
    public ForegroundTimes foregroundTimes;
    public String statusText;
    public int dozeFlag;
    public AppConfigAccessor networkClient;
    public ClientInfoRequester connector;
    public Context context;
    public ScreenDozeReceiver screenDozeReceiver;

    /**
     * Handles screen and doze broadcasts; the -1 timestamps mean that state has not been seen yet.
     */
    public final class ScreenDozeReceiver extends BroadcastReceiver {
        public final Context context;
        /**
         * Main-looper handler so every broadcast is handled on the main thread in posting order.
         */
        public final Handler handler = new Handler(Looper.getMainLooper());
        public long deepDozeStartMs = -1;
        public long lastNonDozeMs = -1;
        public boolean lightDozeFlag = false;
        public long screenOffSinceMs = -1;

        /**
         * Reads doze first, then the screen state: a doze reading marks the screen off, and an
         * interactive screen afterwards clears screenOffSinceMs again. Either off path calls
         * markForeground, so foregroundTimes must already be set.
         */
        public ScreenDozeReceiver(Context application) {
            context = application;
            updateDozeStatus();
            PowerManager powerManager = (PowerManager) application.getSystemService("power");
            if (powerManager != null) {
                markScreenOn(powerManager.isInteractive());
            }
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            handler.post(new Runnable() {
                public final void run() {
                    String action = intent.getAction();
                    if ("android.intent.action.SCREEN_ON".equals(action)) {
                        markScreenOn(true);
                    } else if ("android.intent.action.SCREEN_OFF".equals(action)) {
                        markScreenOn(false);
                    } else if ("android.os.action.DEVICE_IDLE_MODE_CHANGED".equals(action) || "android.os.action.LIGHT_DEVICE_IDLE_MODE_CHANGED".equals(action)) {
                        updateDozeStatus();
                    }
                }
            });
        }

        public final void updateDozeStatus() {
            // Doze exists only from API 23; below that nothing is recorded.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PowerManager powerManager = (PowerManager) context.getSystemService("power");
                if (powerManager == null) {
                    LogFacade.error("LinkdConnStatManager", "updateDozeStatus while powerManager got null");
                    return;
                }
                boolean deviceIdleMode = powerManager.isDeviceIdleMode();
                boolean isLightDeviceIdleMode = false;
                // Light idle is checked only when not in deep idle and on API 24+; a reflection
                // failure leaves it false.
                if (!deviceIdleMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    try {
                        // Light idle mode is only reachable by reflection
                        Method declaredMethod = powerManager.getClass().getDeclaredMethod("isLightDeviceIdleMode");
                        isLightDeviceIdleMode = ((Boolean) declaredMethod.invoke(powerManager)).booleanValue();
                    } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                        LogFacade.error("LinkdConnStatManager", "Reflection failed for isLightDeviceIdleMode: " + e.toString());
                    }
                }
                LogFacade.info("LinkdConnStatManager", "markDoze deep-doze:" + deviceIdleMode + ", light-doze:" + isLightDeviceIdleMode);
                // deepDozeStartMs is stamped for either kind of doze and lightDozeFlag tells
                // which; doze is then treated as screen off.
                if (deviceIdleMode || isLightDeviceIdleMode) {
                    lightDozeFlag = isLightDeviceIdleMode;
                    deepDozeStartMs = SystemClock.elapsedRealtime();
                    markScreenOn(false);
                    return;
                }
                lastNonDozeMs = SystemClock.elapsedRealtime();
            }
        }

        public final void markScreenOn(boolean screenOn) {
            BoolLogger.logBoolean("markScreenOn ", screenOn, "LinkdConnStatManager");
            if (screenOn) {
                screenOffSinceMs = -1L;
                return;
            }
            // Keeps the earliest off time, so repeated screen-off or doze events do not move it
            // forward.
            if (screenOffSinceMs < 0) {
                screenOffSinceMs = SystemClock.elapsedRealtime();
            }
            // Screen off counts as background for timing, but leaves the login-fail stat alone.
            LinkdConnStatManager.this.markForeground(false, false);
        }
    }

    public static final class ForegroundTimes {
        public long lastResetMs;
        /**
         * startMs is the elapsedRealtime when the current foreground run started, -1 when none
         * runs; totalMs only counts time after lastResetMs.
         */
        public long startMs = -1;
        public long totalMs;
    }

    // Milliseconds to whole seconds, rounded up and capped at Short.MAX_VALUE
    public static short toShortSeconds(long ms) {
        // Examples: 0 or less gives 0, 1 and 1000 give 1, 1001 gives 2, 40000000 gives 40000 and
        // is capped to 32767.
        long seconds = ms <= 0 ? 0 : ((ms - 1) / 1000) + 1;
        if (seconds > 32767) {
            return Short.MAX_VALUE;
        }
        return (short) ((int) seconds);
    }

    public final void updateForegroundStart() {
        if (foreground) {
            // Sets the start only once per foreground run: an existing value above 0 is kept, and
            // markForeground has already set backgroundSince to -1 on this path.
            if (backgroundSince <= 0 && foregroundStartSec <= 0) {
                foregroundStartSec = (int) (System.currentTimeMillis() / 1000);
                return;
            } else {
                return;
            }
        }
        // Background clears the start to -1 so the next foreground run stamps a fresh time.
        foregroundStartSec = -1;
    }

    public final void flushPendingStats() {
        // Copies and clears under the lock, then sends outside it; records added meanwhile wait
        // for the next flush.
        synchronized (pendingStats) {
            if (pendingStats.size() > 0) {
                final ArrayList arrayList = new ArrayList(pendingStats);
                pendingStats.clear();
                SdkHandlers.getRequestHandler().post(new Runnable() {
                    public final void run() {
                        Iterator it = arrayList.iterator();
                        while (it.hasNext()) {
                            LinkdConnStat linkdConnStat = (LinkdConnStat) it.next();
                            final CommonStatsReq commonStatsReq = new CommonStatsReq();
                            commonStatsReq.ruri = 0x41001;
                            // The buffer is exactly size() bytes, so array() after marshall holds
                            // only the record; little-endian order is set before any write.
                            ByteBuffer allocate = ByteBuffer.allocate(linkdConnStat.size());
                            allocate.order(ByteOrder.LITTLE_ENDIAN);
                            linkdConnStat.marshall(allocate);
                            ((Buffer) allocate).flip();
                            commonStatsReq.payload = allocate.array();
                            commonStatsReq.appId = AppConfig2.getInstance().platformId;
                            // A timeout is ignored and the record is not queued again, so it is
                            // dropped.
                            LinkdConnStatManager.this.connector.sendRequest(commonStatsReq, new RequestCallback<CommonStatsRes>() {
                                public void onResponse(CommonStatsRes res) {
                                    GiftLogger.log(new StringBuilder("LinkdConnStat send suc "), commonStatsReq.seqId, "LinkdConnStatManager");
                                }

                                public void onTimeout() {
                                }
                            });
                            // seqId is read after sendRequest returns, so it shows whatever that
                            // call left in the request.
                            LogFacade.info("LinkdConnStatManager", "try send last LinkdConnStat seq " + commonStatsReq.seqId + "\n" + linkdConnStat.toString());
                        }
                    }
                });
            }
        }
    }

    public final void markForeground(boolean isForeground, boolean updateLoginStat) {
        BoolLogger.logBoolean("markForeground ", isForeground, "LinkdConnStatManager");
        // Stays -1 unless this call starts a new foreground run; it becomes
        // foregroundTimes.startMs at the end.
        long newStartMs = -1;
        if (!isForeground) {
            // Keeps the first background time; a later background mark while already in background
            // does not move it.
            if (backgroundSince <= 0) {
                backgroundSince = SystemClock.elapsedRealtime();
            }
        } else {
            backgroundSince = -1;
        }
        if (updateLoginStat) {
            Context context = this.context;
            ClientInfoRequester clientInfoRequester = connector;
            StateHolder2 stateHolder2 = fgLoginFailStat;
            // Foreground resets the login-fail state: sessionCount is 1 if a connect is under way,
            // the timer starts now, and isVisible becomes the current network state since it was
            // just cleared.
            if (isForeground) {
                int connectingFlag = clientInfoRequester.isConnecting() ? 1 : 0;
                stateHolder2.getClass();
                LogFacade.debug("LinkdFgLoginFailStat", "markFgAndReset");
                stateHolder2.statusCode = 0;
                stateHolder2.isVisible = false;
                stateHolder2.sessionCount = connectingFlag;
                stateHolder2.errorCode = 0;
                stateHolder2.isConnected = false;
                stateHolder2.retryCount = 0;
                stateHolder2.startTimeMs = SystemClock.elapsedRealtime();
                boolean isAnyNetworkConnected = NetworkUtils.isAnyNetworkConnected(context);
                LogFacade.debug("LinkdFgLoginFailStat", "updateNetwork with context " + isAnyNetworkConnected);
                stateHolder2.isVisible = stateHolder2.isVisible | isAnyNetworkConnected;
            } else {
                stateHolder2.getClass();
                boolean isAnyNetworkConnected2 = NetworkUtils.isAnyNetworkConnected(context);
                LogFacade.debug("LinkdFgLoginFailStat", "updateNetwork with context " + isAnyNetworkConnected2);
                stateHolder2.isVisible = isAnyNetworkConnected2 | stateHolder2.isVisible;
                boolean isConnecting = clientInfoRequester.isConnecting();
                boolean isConnected = clientInfoRequester.isConnected();
                LogFacade.debug("LinkdFgLoginFailStat", ParcelUtils.appendBoolean("markBgAndCheckSend connecting", isConnecting, ", sucCnt ").append(stateHolder2.retryCount).append(", connected ").append(isConnected).toString());
                // Reports only when not connected, retryCount is 0 and a foreground start was
                // recorded. Example: startTimeMs 5000 and now 65000 give timeFg 60 seconds.
                if (!isConnected && stateHolder2.retryCount == 0 && stateHolder2.startTimeMs > 0) {
                    stateHolder2.statusCode = (int) ((SystemClock.elapsedRealtime() - stateHolder2.startTimeMs) / 1000);
                    stateHolder2.isConnected = isConnecting;
                    Bundle bundle = new Bundle();
                    bundle.putInt("timeFg", stateHolder2.statusCode);
                    bundle.putBoolean("network", stateHolder2.isVisible);
                    bundle.putInt("linkdConnCnt", stateHolder2.sessionCount);
                    bundle.putInt("lbsConnCnt", stateHolder2.errorCode);
                    bundle.putBoolean("isConnecting", stateHolder2.isConnected);
                    NetworkUtils.sendBroadcastWithExtras(context, "sg.cymeza.voicechat.sdk.network.action.ACTION_FG_LOGIN_FAIL_TRIGGER", bundle);
                }
                // Zeroing startTimeMs means a second background mark without a foreground in
                // between cannot broadcast again.
                stateHolder2.startTimeMs = 0;
            }
            // Runs only with updateLoginStat, so screen-off marks from the receiver leave
            // foregroundStartSec as it is.
            updateForegroundStart();
        }
        ForegroundTimes foregroundTimes = this.foregroundTimes;
        if (isForeground) {
            // Already timing a foreground run: return early, leaving startMs and totalMs
            // unchanged.
            if (foregroundTimes.startMs < 0) {
                newStartMs = SystemClock.elapsedRealtime();
            } else {
                return;
            }
        } else {
            long startMs = foregroundTimes.startMs;
            if (startMs > 0) {
                // Adds the time since the later of startMs and lastResetMs. Example: startMs
                // 10000, lastResetMs 15000, now 20000 adds 5000 ms.
                foregroundTimes.totalMs = (SystemClock.elapsedRealtime() - Math.max(startMs, foregroundTimes.lastResetMs)) + foregroundTimes.totalMs;
            }
        }
        // Background always ends with startMs -1; a foreground that starts timing stores the
        // current time.
        foregroundTimes.startMs = newStartMs;
    }
}
