/*
 * Holds process-wide push state: the application Context, a lazily created singleton with its
 * PushSender and ChannelAckHandler, and the logger and error-reporter hooks. init3 must run before
 * getInstance, and the app Context must be set before isMainProcess, or each throws
 * IllegalStateException. The three log helpers go through AppLog when a logger is set and through
 * android.util.Log otherwise, masking '@' first.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AppContextHolder2 {
    public static final ItemList sharedTokens;
    /**
     * Receives the dispatchers added by init3; MessageHandlerTask delivers stored push messages
     * through it.
     */
    public final PushSender sender = new PushSender();
    public final ChannelAckHandler ackHandler;
    public static ReservedMarker3 errorReporter;
    /**
     * volatile so the unlocked null check in getInstance sees a fully published instance.
     */
    public static volatile AppContextHolder2 instance;
    public static boolean initialized;
    public static Context appContext;
    public static final ListenerRegistry6 sharedCache;
    public static MarkerInterface12 logger;
    public static AtomicBoolean mainProcessFlag;
    public static EmptyTag2 pushConfig;

    static {
        // Both static lists start with capacity 4 before any instance exists, so sharedCache is
        // ready when init3 calls initProcessor.
        ItemList itemList = new ItemList();
        itemList.items = new ArrayList<>(4);
        sharedTokens = itemList;
        ListenerRegistry6 registry = new ListenerRegistry6();
        registry.listeners = new ArrayList<>(4);
        sharedCache = registry;
    }

    public AppContextHolder2() {
        ChannelAckHandler handler = new ChannelAckHandler();
        handler.channels = new HashMap<>(4);
        ackHandler = handler;
    }

    /**
     * Null or empty input is returned as is; otherwise every '@' becomes '#', e.g. "a@b" gives
     * "a#b".
     */
    public static String sanitize(String msg) {
        return TextUtils.isEmpty(msg) ? msg : msg.replace("@", "#");
    }

    /**
     * Goes to PushStatHelper once setErrorReporter has stored a reporter; before that the message
     * only reaches logcat, without masking.
     */
    public static void reportError(int type, String msg) {
        if (errorReporter != null) {
            PushStatHelper.reportError(type, msg);
        } else {
            Log.e("hamo-push", "reportError, type=" + type + ", msg" + msg);
        }
    }

    public static synchronized void setErrorReporter(DefaultResultHolder reporter) {
        errorReporter = reporter;
    }

    public static boolean isMainProcess() {
        // Lazy double-checked computation: the flag is computed once under the class lock and then
        // read without locking.
        if (mainProcessFlag == null) {
            synchronized (AppContextHolder2.class) {
                if (appContext == null) {
                    throw new IllegalStateException("call setAppContext first.");
                } else if (mainProcessFlag == null) {
                    // A null process name counts as the main process; "app" yields true and
                    // "app:push" false.
                    String processName = ProcessNames.getCurrentProcessName();
                    // Sub-processes carry a ":" suffix in their name
                    mainProcessFlag = new AtomicBoolean(processName == null || !processName.contains(":"));
                }
            }
        }
        return mainProcessFlag.get();
    }

    /**
     * Only the first call stores the Context and creates the singleton, but every call resets
     * initialized to false, re-runs initProcessor and adds any non-null dispatchers.
     */
    public static synchronized void init3(Context app, PushDispatcher dispatcher, PushDispatcher dispatcher1) {
        synchronized (AppContextHolder2.class) {
            if (appContext == null) {
                // Keeps the application Context rather than the passed one, so a shorter-lived
                // component Context is not retained.
                appContext = app.getApplicationContext();
            }
            if (instance == null) {
                instance = new AppContextHolder2();
            }
            initialized = false;
            sharedCache.initProcessor();
            if (dispatcher != null) {
                instance.sender.addPrimaryDispatcher(dispatcher);
            }
            if (dispatcher1 != null) {
                instance.sender.addSecondaryDispatcher(dispatcher1);
            }
        }
    }

    /**
     * -1 means not computed yet; getColdLaunchType caches 0, 1 or 2 here.
     */
    private static int coldLaunchType = -1;

    /** 1 on the first start after install, 2 on the first start after an upgrade, 0 otherwise; fixed for the process. */
    public static synchronized int getColdLaunchType() {
        if (coldLaunchType < 0) {
            // A missing last version code is treated like a fresh install.
            if (AppState.isFirstStart() || !AppState.hasLastVersionCode()) {
                coldLaunchType = 1;
            } else if (AppState.getLastVersionCode() != AppInfo.getVersionCode()) {
                coldLaunchType = 2;
            } else {
                coldLaunchType = 0;
            }
        }
        return coldLaunchType;
    }

    public static void logInfo(String s) {
        if (logger != null) {
            AppLog.info("hamo-push", sanitize(s));
        } else {
            Log.i("hamo-push", sanitize(s));
        }
    }

    /**
     * Never creates the instance; only init3 does, so calling this first throws.
     */
    public static AppContextHolder2 getInstance() {
        if (instance == null) {
            synchronized (AppContextHolder2.class) {
                if (instance == null) {
                    throw new IllegalStateException("call init() first.");
                }
            }
        }
        return instance;
    }

    public static void logError(String s) {
        if (logger != null) {
            AppLog.error("hamo-push", sanitize(s));
        } else {
            Log.e("hamo-push", sanitize(s));
        }
    }

    public static void logDebug(String s) {
        if (logger != null) {
            AppLog.debug("hamo-push", sanitize(s));
        } else {
            Log.d("hamo-push", sanitize(s));
        }
    }

    /**
     * Reads under the class lock so a value written by another synchronized method is seen.
     */
    public static synchronized boolean isInitialized() {
        boolean z;
        synchronized (AppContextHolder2.class) {
            z = initialized;
        }
        return z;
    }
}
