/*
 * Login helpers for logging out to visitor mode, checking the Google Play services version,
 * checking uid and visitor state, and checking the RECEIVE_SMS permission. logout marks the user
 * as a visitor, then either asks the bound service to log out or registers a local result
 * listener. If either remote call throws, logoutToVisitor clears cookies and cached state locally
 * and restarts the main UI in visitor mode.
 */
package sg.cymeza.voicechat;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.webkit.CookieManager;

import com.yy.iheima.outlets.YYServiceUnboundException;

import java.lang.ref.WeakReference;

import sg.dalvadex.live.MainActivity;
import sg.dalvadex.live.login.role.Role;

public final class LoginUtils2 {

    public static final int DEFAULT_FLAG = 0;

    static {
        new Handler(Looper.getMainLooper());
    }

    /**
     * weakRef holds the activity that logoutToVisitor finishes when it runs after a
     * RemoteException. Because the reference is weak, a collected activity falls back to the
     * current activity there.
     */
    public static void logout(WeakReference weakRef) {

        ((RoleManager.Holder) null).instance.setRole(Role.visitor);

        // The role has already been set to visitor. Online, a LogoutCallback is passed to
        // setLoginCallback. Offline, a RoleOpCallback is registered as a result listener (code 12).
        if (AppUtils3.isConnected()) {
            LogFacade.info("LoginUtils", "do logout from server");
            LogoutCallback callback = new LogoutCallback(weakRef);
            // Both branches bind first and then read yyService once; each callback is built with
            // the same weakRef.
            ServiceGlobals.ensureBound();
            try {
                IYYClient client = ServiceGlobals.yyService;
                // If the service is still unbound after ensureBound, no callback is registered. A
                // RemoteException is logged in either branch and the local visitor switch runs.
                if (client != null) {
                    client.setLoginCallback(new ClientInfoCallbackWrapper(callback));
                }
            } catch (RemoteException e) {
                LogFacade.error("LoginUtils", "logout from server failed: " + e);
                logoutToVisitor(weakRef);
            }
        } else {
            LogFacade.info("LoginUtils", "do logoutLocal");
            RoleOpCallback callback = new RoleOpCallback(weakRef);
            ServiceGlobals.ensureBound();
            try {
                IYYClient client = ServiceGlobals.yyService;
                if (client != null) {
                    client.registerResultListener(new ClientInfoCallbackWrapper(callback));
                }
            } catch (RemoteException e) {
                LogFacade.error("LoginUtils", "logoutLocal failed: " + e);
                logoutToVisitor(weakRef);
            }
        }
    }

    public static boolean isGoogleServicesAvailable() {
        try {
            // True only when the Play services package is installed and its versionCode is above
            // 10200000; a missing package returns false.
            int versionCode = AppContext2.getContext().getPackageManager().getPackageInfo("com.google.android.gms", 0).versionCode;
            LogFacade.debug("LoginUtils", "Google Service vresion Code:" + versionCode);
            return versionCode > 10200000;
        } catch (PackageManager.NameNotFoundException e) {
            LogFacade.debug("LoginUtils", "no Google Play Service");
            return false;
        }
    }


    /**
     * @param usageDesc 调用原因
     * @return true 当 uid不为0 , 且当前不是游客
     */
    public static boolean isUidAndAppStatusValid(String usageDesc) {
        LogFacade.debug("LoginUtils", "checkUidAndAppStatusValid ".concat(usageDesc));
        boolean valid = false;
        int uid;
        try {
            // keeps the catch clause legal for the checked exception, as UserInfoHelper does
            if (false) {
                throw (YYServiceUnboundException) null;
            }
            uid = UserInfoHelper.getUid();
        } catch (YYServiceUnboundException e) {
            // An unbound service gives uid -1, which counts as non-zero, so the result then rests
            // on the visitor check alone.
            uid = -1;
        }
        // Example: uid 0 returns false and logs an error; uid 12345 returns true only when the
        // user is not a visitor.
        if (uid != 0) {
            LogFacade.info("LoginStateCheck", "to visitor model");
            boolean visitor = ((LoginStateManager.SingletonHolder) null).INSTANCE.isVisitor();
            if (!visitor) {
                valid = true;
            }
        }

        if (!valid) {
            LogFacade.error("LoginUtils", usageDesc + " myUid is 0 or appStatus not running : uid=" + uid);
        }
        return valid;
    }

    public static boolean hasReceiveSmsPermission() {
        Context context = AppContext2.getContext();
        // The package name is passed only when the calling pid is this process. Outside an
        // incoming binder call, Binder returns this process's own pid, so the app's own package is
        // used.
        String pkg = Binder.getCallingPid() == android.os.Process.myPid() ? context.getPackageName() : null;
        return PermissionHelper.checkPermission(context, "android.permission.RECEIVE_SMS", Binder.getCallingPid(), Binder.getCallingUid(), pkg) == PackageManager.PERMISSION_GRANTED;
    }

    public static void logoutToVisitor(WeakReference refActivity) {

        Context appCtx = AppContext2.appContext;

        // Cookies are flushed, all removed, then flushed again so the removal is written out.
        CookieManager.getInstance().flush();
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();

        // The cached deep link is taken and dropped, the store is cleared and the awaiter is
        // reset, all before the role switch.
        DeepLinkUtil.takeDeepLinkFromCache();
        LazySingleton.getInstance().store.instance.clear();
        CoroutineAwaiter.reset();

        ((RoleManager.Holder) null).instance.switchRole(Role.visitor, "TYPE_LOGOUT_COMMON", null);

        Bundle bundle = new Bundle();
        bundle.putInt("extra_visitor_mode", 3);

        // An activity taken from weakRef is finished after the main UI starts, but the current
        // activity used as a fallback is not finished. With neither, the method returns after
        // clearing state, without starting the main UI.
        Activity foreGroundActivity = (Activity) refActivity.get();
        boolean finish;
        if (foreGroundActivity != null) {
            finish = true;
        } else {
            foreGroundActivity = AppContext2.getCurrentActivity();
            if (foreGroundActivity == null) {
                return;
            }
            finish = false;
        }
        MainActivity.startMainUiAfterLogoutForVisitor2(foreGroundActivity, bundle);
        if (finish) {
            foreGroundActivity.finish();
        }
    }
}
