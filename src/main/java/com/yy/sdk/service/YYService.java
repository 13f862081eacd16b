/*
 * Hosts the backend for UI-process clients: binding returns the LiveServiceImpl held in
 * ServiceGlobals, and bind, rebind and start each first record the UI's version code and
 * cold-launch type from the intent extras. bindCount rises on onBind and onRebind and falls on
 * onUnbind; at zero, or when the unbind intent has FromYYGlobal, the room service, media, room
 * state, mic-connect state and IPC push callbacks are reset. Start commands are forwarded to the
 * implementation, and keep-alives are limited to one per 20 s, each taking a partial wake lock.
 * Below N_MR1, creation enters the foreground and starts InnerService, except on the first run of
 * a new version.
 */
package com.yy.sdk.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.RemoteException;
import android.os.SystemClock;


import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import sg.cymeza.voicechat.AppContextHolder;
import sg.cymeza.voicechat.AppInfo;
import sg.cymeza.voicechat.ColdStartTask;
import sg.cymeza.voicechat.FakeDaemonClient;
import sg.cymeza.voicechat.FakeDaemonConnection;
import sg.cymeza.voicechat.HamoExecutor;
import sg.cymeza.voicechat.IMicconnectManager;
import sg.cymeza.voicechat.IntParser;
import sg.cymeza.voicechat.RoomSessionManager;
import sg.cymeza.voicechat.LiveServiceImpl;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.MMKVFactory;
import sg.cymeza.voicechat.NetworkExtras;
import sg.cymeza.voicechat.NotificationHelper;
import sg.cymeza.voicechat.PushRegister;
import sg.cymeza.voicechat.RoomServiceConstants;
import sg.cymeza.voicechat.SafeWakeLock;
import sg.cymeza.voicechat.ServiceGlobals;
import sg.cymeza.voicechat.ServiceLocatorBinder;
import sg.cymeza.voicechat.SessionManager;
import sg.cymeza.voicechat.StringBuilderLogger;
import sg.cymeza.voicechat.ThreadUtils;
import sg.cymeza.voicechat.YYLog;
import sg.cymeza.voicechat.sdk.network.ipc.IPCServer;
import sg.cymeza.voicechat.svcapi.PushCallBack;
import sg.dalvadex.live.room.controllers.micconnect.service.MicconnectManager;

public class YYService extends Service {
    // Process of UI
    public static int uiColdLaunchType = -1;
    /**
     * Version code of the UI process from the bind_version extra, 0 when the extra or intent is
     * missing; in this class it is only logged.
     */
    public static int sUiVersionCode;

    /**
     * elapsedRealtime of the last accepted keep-alive; -1 means none yet, which lets the first one
     * pass the > 0 check in onStartCommand.
     */
    public long lastKeepAliveTime = -1;

    /**
     * Counts onBind and onRebind callbacks minus onUnbind callbacks, not individual clients, since
     * the system calls onBind only once per distinct intent and hands later equal bindings the
     * cached binder.
     */
    public final AtomicInteger bindCount = new AtomicInteger();
    public final FakeDaemonClient binderHolder;

    public YYService() {
        super();
        FakeDaemonClient client = new FakeDaemonClient();
        // The client and its connection refer to each other; the pair is handed to ColdStartTask
        // from onBind.
        client.connection = new FakeDaemonConnection(client);
        binderHolder = client;
    }

    /**
     * uiColdLaunchType stays -1 until the first intent is read; afterwards a null intent or
     * missing extra gives 0.
     */
    public static void readUiColdLaunchType(Intent intent) {
        uiColdLaunchType = intent != null ? intent.getIntExtra("bind_cold_launch_type", 0) : 0;
        StringBuilderLogger.logInt(new StringBuilder("fetchUiColdLaunchType: sUiColdLaunchType: "), uiColdLaunchType, "YYService");
    }

    public static void checkVersionCodeEqual(Intent intent) {
        sUiVersionCode = intent != null ? intent.getIntExtra("bind_version", 0) : 0;
        YYLog.debug("YYService", "checkVersionCodeEqual: UiProcess ver: " + sUiVersionCode + ", ServiceProcess ver: 8000");
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // The counter is incremented before anything else, so the logged count includes this bind.
        LogFacade.info("mark", "[YYService]onBind bindCnt is " + bindCount.incrementAndGet());

        checkVersionCodeEqual(intent);
        readUiColdLaunchType(intent);

        SessionManager.getInstance().onBindSession();
        // yyService is read only after ServiceGlobals.ensureBound(), and the cast assumes it holds
        // a LiveServiceImpl.
        ServiceGlobals.ensureBound();
        LiveServiceImpl svc = (LiveServiceImpl) ServiceGlobals.yyService;

        final FakeDaemonClient holder = binderHolder;
        // ColdStartTask is posted only on API 21 and 22, with the client holder, 5000 ms after
        // this bind.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            ThreadUtils.runDelayed(new ColdStartTask(holder), 5000L);
        }

        return svc;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        LogFacade.debug("mark", "[YYService]onCreate");

        // Below API 25 the stored version code decides. If the app's code is higher, for example
        // 120 against a stored 0 on first install, the new code is saved and creation ends without
        // the foreground call; later creations with an equal code enter the foreground and start
        // InnerService.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            int currentVersion = AppInfo.getVersionCode();
            int v = MMKVFactory.getPrefs("preference_name_yy_service").getInt("preference_key_version_code", 0);
            if (currentVersion > v) {
                // just installed
                MMKVFactory.getPrefs("preference_name_yy_service").edit().putInt("preference_key_version_code", currentVersion).apply();
                return;
            } else {
                try {
                    LogFacade.debug("lorlator-svc", "startForegroundNotification");
                    NotificationHelper.startForegroundNotification(this);
                    // InnerService is started only after this service's own foreground call; an
                    // exception from either is swallowed, so creation still completes.
                    startService(new Intent(this, InnerService.class));
                } catch (Exception e) {
                    // ignore
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        LogFacade.info("mark", "[YYService]onDestroy");
    }

    @Override
    public final void onRebind(Intent intent) {
        super.onRebind(intent);
        checkVersionCodeEqual(intent);
        readUiColdLaunchType(intent);

        StringBuilderLogger.logInt(new StringBuilder("[YYService]onRebind bindCnt is "), bindCount.incrementAndGet(), "mark");

        PushRegister pushRegister = PushRegister.INSTANCE;
        LogFacade.debug("hamo-push", "doRegisterOnUIProcess");
        // Push re-registration is tried only in the UI process and only once an application
        // context is set.
        if (IntParser.isUiProcess && AppContextHolder.context != null) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            long lastRegisterTime = pushRegister.lastRegisterTime;
            // re-register at most once per hour
            if (lastRegisterTime != 0L && Math.abs(elapsedRealtime - lastRegisterTime) >= TimeUnit.HOURS.toMillis(1L)) {
                // For example, a last registration at 1,000,000 ms with now at 4,700,000 ms gives
                // 3,700,000 ≥ 3,600,000, so uiRegisterTask is posted 3000 ms later; a
                // lastRegisterTime of 0 never reaches this branch.
                HamoExecutor.postDelayed(3000L, pushRegister.uiRegisterTask);
            } else {
                LogFacade.debug("hamo-push", "doRegisterOnUIProcess invalid time.");
            }
        }

        SessionManager.getInstance().onBindSession();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        String action;
        // START_STICKY lets the system restart this service with a null intent, so the action
        // falls back to an empty string and both extra readers accept null.
        if (intent != null) {
            action = intent.getAction();
        } else {
            action = "";
        }

        LogFacade.debug("mark", "[YYService]onStartCommand:" + action);
        checkVersionCodeEqual(intent);
        readUiColdLaunchType(intent);

        ServiceGlobals.ensureBound();
        LiveServiceImpl svc = (LiveServiceImpl) ServiceGlobals.yyService;

        // The keep-alive timing extras are only logged: requestCode defaults to -1, and a missing
        // or non-positive oriTime gives a diff of -1; oriTime 10,000 with now at 12,500 logs
        // 2,500.
        if (NetworkExtras.ACTION_KEEPALIVE.equals(action)) {
            long diff;
            if (intent != null) {
                int requestCode = intent.getIntExtra("requestCode", -1);
                long oriTime = intent.getLongExtra("oriTime", 0L);
                if (oriTime > 0) {
                    diff = SystemClock.elapsedRealtime() - oriTime;
                } else {
                    diff = -1L;
                }
                LogFacade.info("lorlator-svc", new StringBuilder("ACTION_KEEPALIVE time=").append(SystemClock.elapsedRealtime())
                        .append(", requestCode is ").append(requestCode).append(", timeDiff is ").append(diff).toString());
            }

            // A keep-alive within 20000 ms of the last accepted one is dropped: last at 50,000 and
            // now 65,000 is ignored, while now 71,000 passes. Only accepted ones update
            // lastKeepAliveTime, so ignored calls do not extend the window.
            if (lastKeepAliveTime > 0 && SystemClock.elapsedRealtime() - lastKeepAliveTime <= 20000) {
                // too soon?
                LogFacade.info("lorlator-svc", "ACTION_KEEPALIVE ignored: too soon");
            } else {
                PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);

                long now = SystemClock.elapsedRealtime();
                // The partial wake lock is acquired and given a delayed release through
                // SafeWakeLock before it is offered to the implementation.
                PowerManager.WakeLock lock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "LiveService");
                SafeWakeLock stubLock = new SafeWakeLock(lock);
                stubLock.acquire();
                stubLock.releaseDelayed();

                // If the implementation does not take the lock, it is released at once instead of
                // waiting for the delayed release.
                if (!svc.addWakeLock(stubLock)) {
                    stubLock.release();
                }

                lastKeepAliveTime = SystemClock.elapsedRealtime();
            }
        }

        // Forward the start command to the service implementation
        ServiceGlobals.ensureBound();
        // Every start command, keep-alives included, is forwarded; a RemoteException from the call
        // is ignored.
        if (ServiceGlobals.yyService != null) {
            try {
                ServiceGlobals.yyService.onServiceCommand(action);
            } catch (RemoteException e) {
                // ignore
            }
        }

        return START_STICKY;
    }

    @Override
    public final void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        LogFacade.info("mark", "#### YYService onTaskRemoved->" + rootIntent);
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        SessionManager.getInstance().onUnbindSession();
        // The decremented value is only logged; the reset test below reads the counter again.
        int bindCnt = bindCount.decrementAndGet();
        // FromYYGlobal forces the reset even while other bindings are still counted.
        boolean fromYYGlobal = intent.getBooleanExtra("FromYYGlobal", false);
        LogFacade.info("mark", "[YYService]onUnbind bindCnt is " + bindCnt + ", from YYGlobal is " + fromYYGlobal);

        ServiceGlobals.ensureBound();
        LiveServiceImpl impl = (LiveServiceImpl) ServiceGlobals.yyService;
        if (impl != null && (bindCount.get() <= 0 || fromYYGlobal)) {
            // reset the room service once no client is bound any more
            impl.enableRoomService(false);
            impl.enableRoomMedia(false);
            YYLog.info(RoomServiceConstants.TAG, "resetRoomService() called");
            ServiceLocatorBinder serviceLocator = impl.serviceLocator;

            // Each manager is looked up by its interface class name and reset only when the
            // returned binder is of the expected concrete type; a null or any other binder is
            // skipped.
            IBinder roomBinder = serviceLocator.getService(RoomSessionManager.class.getName());
            if (roomBinder instanceof sg.dalvadex.live.room.RoomSessionManager) {
                ((sg.dalvadex.live.room.RoomSessionManager) roomBinder).resetRoomState();
            }

            IBinder micBinder = serviceLocator.getService(IMicconnectManager.class.getName());
            if (micBinder instanceof MicconnectManager) {
                ((MicconnectManager) micBinder).reset();
            }

            IPCServer server = impl.ipcServer;
            if (server != null) {
                LogFacade.error("IPCServer", "reset called");
                ConcurrentHashMap callbacks = server.pushCallbacks;
                // The callbacks are copied before the map is cleared, so the loop still
                // unregisters each one from the connection while pushCallbacks is already empty.
                List list = new LinkedList<>(callbacks.values());
                callbacks.clear();
                for (PushCallBack back : (List<PushCallBack>) list) {
                    server.connection.removePushCallback(back);
                }
            }
        }

        // Returning true makes the system call onRebind rather than onBind when a client binds
        // again after all have unbound, and onRebind increments bindCount again.
        return true;
    }
}
