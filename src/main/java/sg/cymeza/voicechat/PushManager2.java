package sg.cymeza.voicechat;

import android.content.Context;

/** The push SDK's entry under its second name: logging, process and init state of {@link AppContextHolder2}. */
public final class PushManager2 {
    public static final ItemList sharedTokens = AppContextHolder2.sharedTokens;
    public static Context appContext;
    public static Context context;

    private PushManager2() {
    }

    private static void syncContext() {
        Context ctx = appContext != null ? appContext : context;
        if (ctx == null) {
            ctx = AppContextHolder2.appContext;
        }
        if (ctx != null) {
            if (AppContextHolder2.appContext == null) {
                AppContextHolder2.appContext = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
            }
            if (appContext == null) {
                appContext = AppContextHolder2.appContext;
            }
            if (context == null) {
                context = AppContextHolder2.appContext;
            }
        }
    }

    public static AppContextHolder2 getInstance() {
        syncContext();
        return AppContextHolder2.getInstance();
    }

    public static boolean isMainProcess() {
        syncContext();
        return AppContextHolder2.isMainProcess();
    }

    public static boolean isInitialized() {
        return AppContextHolder2.isInitialized();
    }

    public static void reportError(int type, String msg) {
        AppContextHolder2.reportError(type, msg);
    }

    public static void logError(String msg) {
        AppContextHolder2.logError(msg);
    }

    public static void logInfo(String msg) {
        AppContextHolder2.logInfo(msg);
    }

    public static void logDebug(String msg) {
        AppContextHolder2.logDebug(msg);
    }
}
