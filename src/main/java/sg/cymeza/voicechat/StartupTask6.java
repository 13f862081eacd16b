/*
 * Packs several unrelated startup jobs into one Function0, with caseIndex choosing which body
 * invoke runs. Case 0 performs process-dependent setup: a one-time load of login state, lifecycle
 * callbacks and broadcast receivers, then a background task, and it returns Unit. Cases 1 to 3
 * return values instead: the constant 1, a map parsed from the ban label config, and a flag for
 * stopping image loads while scrolling. Any other index returns Boolean.TRUE.
 */
package sg.cymeza.voicechat;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.RemoteException;
import android.os.SystemClock;

import com.yy.iheima.outlets.YYServiceUnboundException;
import com.yy.sdk.config.SDKUserData;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;
import sg.cymeza.voicechat.sdk.network.util.DeviceId;
import sg.dalvadex.live.abconfig.RotyLiveSettings;
import sg.dalvadex.live.configv2.ConfigType;

public final class StartupTask6 implements Function0 {
    public final int caseIndex;

    public StartupTask6(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                Application application2 = ApplicationHolder.application;
                if (IntParser.isMainProcess) {
                    LoginStateManager loginStateManager = LoginStateManager.SingletonHolder.INSTANCE;
                    // compareAndSet lets only the first caller that finds pendingCheck true do the
                    // load, which runs while holding the manager's lock; later calls skip straight
                    // to the registrations below.
                    if (loginStateManager.pendingCheck.compareAndSet(true, false)) {
                        synchronized (loginStateManager) {
                            long uptimeMillis = SystemClock.uptimeMillis();
                            SharedPreferences prefs = LoginStateManager.getPrefs();
                            // -1 marks a missing is_visitor entry, and a stored uid of 0 also
                            // counts as missing; if any of the three is missing, the values are
                            // read from the live config instead of the stored ones.
                            int i = prefs.getInt("is_visitor", -1);
                            loginStateManager.visitorUid = prefs.getInt("visitor_uid", 0);
                            loginStateManager.registerUid = prefs.getInt("register_uid", 0);
                            if (i == -1 || loginStateManager.visitorUid == 0 || loginStateManager.registerUid == 0) {
                                try {
                                    if (false) {
                                        throw (YYServiceUnboundException) null;
                                    }
                                    // isVisitor falls back to false when getConfig returns null;
                                    // the two uids fall back to 0 when it is null or the call
                                    // throws RemoteException.
                                    YYConfig config = ServiceGlobals.getConfig();
                                    boolean isVisitor;
                                    if (config != null) {
                                        // The config's cookie is the visitor cookie while a visitor is signed in.
                                        isVisitor = config.isVisitorServiceValid();
                                    } else {
                                        isVisitor = false;
                                    }
                                    loginStateManager.isVisitor = isVisitor;
                                    YYConfig yYConfig = ServiceGlobals.getConfig();
                                    int visitorUid;
                                    if (yYConfig != null) {
                                        try {
                                            visitorUid = yYConfig.getVisitorUid();
                                        } catch (RemoteException e) {
                                            visitorUid = 0;
                                        }
                                    } else {
                                        visitorUid = 0;
                                    }
                                    loginStateManager.visitorUid = visitorUid;
                                    YYConfig yYConfig2 = ServiceGlobals.getConfig();
                                    int registerUid;
                                    if (yYConfig2 != null) {
                                        try {
                                            registerUid = yYConfig2.getUid();
                                        } catch (RemoteException e) {
                                            registerUid = 0;
                                        }
                                    } else {
                                        registerUid = 0;
                                    }
                                    loginStateManager.registerUid = registerUid;
                                } catch (YYServiceUnboundException unused) {
                                    // When the service is unbound, the values come from
                                    // SDKUserData built on the app context instead.
                                    SDKUserData newInstance = new SDKUserData(AppContext2.getContext());
                                    // Prefer the login cookie, fall back to the visitor cookie
                                    byte[] cookie = newInstance.cookie;
                                    if (cookie == null || cookie.length <= 0) {
                                        cookie = newInstance.visitorCookie;
                                        if (cookie == null || cookie.length <= 0) {
                                            cookie = null;
                                        }
                                    }
                                    // A reference comparison: true when the login cookie was null
                                    // or empty and a non-empty visitor cookie was chosen. If both
                                    // cookies are null, cookie is null too and the comparison is
                                    // also true.
                                    loginStateManager.isVisitor = cookie == newInstance.visitorCookie;
                                    loginStateManager.visitorUid = newInstance.visitorUid;
                                    loginStateManager.registerUid = newInstance.uid;
                                    YYLog.info("LoginStateManagerImpl", "LoginStateManagerImpl init(), from userData isVisitor:" + loginStateManager.isVisitor);
                                }
                            } else {
                                // A stored flag of 1 means visitor; any other stored value, such
                                // as 0, means a registered user.
                                loginStateManager.isVisitor = i == 1;
                                LogFacade.warn("LoginStateManagerImpl", "LoginStateManagerImpl init(), from sp isVisitor:" + loginStateManager.isVisitor);
                            }
                            // initialized is set on every path through the load, including the
                            // service-unbound fallback.
                            loginStateManager.initialized = true;
                            YYLog.info("LoginStateManagerImpl", "LoginStateManagerImpl init(): finish,mIsVisitor:" + loginStateManager.isVisitor + ", cost:" + (SystemClock.uptimeMillis() - uptimeMillis));
                        }
                    }
                    AppUtils3.registerListener(new ConnectionListenerAdapter());
                    ForegroundTracker foregroundTracker = new ForegroundTracker();
                    // The counter is assigned before the tracker is registered, so it exists
                    // before the first lifecycle callback.
                    foregroundTracker.activityCount = new AtomicInteger(0);
                    application2.registerActivityLifecycleCallbacks(foregroundTracker);
                    StartupMonitor.init();
                }
                if (IntParser.isMainProcess) {
                    application2.registerActivityLifecycleCallbacks(ActivityTracker5.getInstance());
                    application2.registerActivityLifecycleCallbacks(new HardwareTrimCallback());
                }
                int sdkInt = Build.VERSION.SDK_INT;
                // Only API levels 27 and 28 get the ElapsedTimeTracker.
                if (sdkInt == Build.VERSION_CODES.O_MR1 || sdkInt == Build.VERSION_CODES.P) {
                    application2.registerActivityLifecycleCallbacks(new ElapsedTimeTracker());
                }
                if (IntParser.isServiceProcess) {
                    DeviceId.callback = new DeviceIdCallback();
                    ConfigValueProvider.receiver = new StorageBroadcastReceiver();
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("sg.cymeza.voicechat.action.LOGIN_UID_CHANGED");
                    try {
                        // Only senders holding the named permission can deliver LOGIN_UID_CHANGED
                        // to this receiver, and it runs on the given handler's thread; a failed
                        // registration is ignored, leaving the receiver unregistered.
                        application2.registerReceiver(ConfigValueProvider.receiver, intentFilter, "sg.cymeza.voicechat.permission.PERMISSION_SAFE_BROADCAST", MainHandlerProvider.getOtherHandler());
                    } catch (Exception unused2) {
                    }
                    ScreenStateHolder.instance = new ScreenStateReceiver();
                    IntentFilter intentFilter2 = new IntentFilter();
                    intentFilter2.addAction("android.intent.action.SCREEN_ON");
                    intentFilter2.addAction("android.intent.action.SCREEN_OFF");
                    try {
                        ScreenStateReceiver screenStateReceiver = ScreenStateHolder.instance;
                        ThreadHandlers.NamedHandler receiverHandler = ThreadHandlers.getReceiverHandler();
                        // When the app context is the Application, its base context is used for
                        // registration; any other context is used as is.
                        Context context = AppContext2.getContext() instanceof Application
                                ? ((Application) AppContext2.getContext()).getBaseContext()
                                : AppContext2.getContext();
                        context.registerReceiver(screenStateReceiver, intentFilter2, null, receiverHandler);
                    } catch (Exception e) {
                        LogFacade.error("ScreenChangeRegister", "registerScreenChangeReceiverForServiceProcess exception: " + e.getMessage());
                    }
                }
                if (IntParser.isMainProcess) {
                    // Adds the ForegroundStateListener only the first time, as long as nothing
                    // resets enabledFlagB.
                    if (!RoomEnterReport2.enabledFlagB) {
                        RoomEnterReport2.enabledFlagB = true;
                        AppContext2.addListener(new ForegroundStateListener());
                    }
                    // BackgroundInitTask is handed to AppExecutors.e().u with TaskType.BACKGROUND,
                    // after the synchronous registrations above.
                    AppExecutors.e().u(TaskType.BACKGROUND, new BackgroundInitTask());
                }
                return Unit.INSTANCE;
            case 1:
                return 1;
            case 2:
                // The key is the enum's value as a string, and SettingsStore's ban label config is
                // the fallback passed to getString.
                String string = CommonConfigFetcher.INSTANCE.getString(String.valueOf(ConfigType.BAN_LABEL_CONFIG.getValue()), SettingsStore.INSTANCE.getBanLabelConfig());
                // An empty string, or a null result from jsonToMap, yields a new empty
                // LinkedHashMap, so this case never returns null.
                if (string.length() == 0) {
                    return new LinkedHashMap();
                }
                Map<String, String> map = GsonUtils.jsonToMap(string);
                return map == null ? new LinkedHashMap() : map;
            case 3:
                kotlin.Lazy ramCheck = PerformanceHelper.lazyRamCheck;
                // && binds tighter than ||: the dev switch alone returns true; otherwise both the
                // settings flag and isWeakDevice must hold, and isWeakDevice is only called when
                // the setting is on.
                return FeatureSwitches.INSTANCE.getStopLoadingImageWhenScrollDev()
                        || RotyLiveSettings.INSTANCE.isStopLoadImageScrollOptEnable() && PerformanceHelper.isWeakDevice();
            default:
                // Indexes outside 0 to 3 fall through to Boolean.TRUE.
                return Boolean.TRUE;
        }
    }
}
