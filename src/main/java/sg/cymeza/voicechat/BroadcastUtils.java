/*
 * Sends and registers broadcasts through one chosen context and keeps a set of every receiver it
 * registered, so a second registration is refused and unregistering an unknown receiver only logs.
 * isSystemAction splits actions into two kinds: empty actions, and actions starting with a prefix
 * from systemActions. Broadcasts of that kind are sent, and receivers for them registered, with
 * the package-scoped permission string. Other actions are sent without a permission or registered
 * with the caller's permission. getContext picks the context that every call uses.
 */
package sg.cymeza.voicechat;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.DeadObjectException;
import android.os.DeadSystemException;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import android.widget.Toast;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public final class BroadcastUtils {
    public static Context appContext;
    /**
     * A copy-on-write set, so contains, add and remove may run from any thread without an outside
     * lock.
     */
    public static final CopyOnWriteArraySet receivers = new CopyOnWriteArraySet();
    /**
     * Built from the package name when the class is first loaded, so AppContextHolder must already
     * hold the application by then.
     */
    public static final String permission = (AppContextHolder.getApplication().getPackageName() + ".permission.PERMISSION_SAFE_BROADCAST");
    public static final HashSet systemActions = new HashSet();

    public static final void unregister(BroadcastReceiver broadcastReceiver) {
        // Only receivers tracked here are unregistered from the context. An unknown or already
        // removed receiver is just logged, so calling this twice does not throw.
        if (receivers.contains(broadcastReceiver)) {
            receivers.remove(broadcastReceiver);
            getContext().unregisterReceiver(broadcastReceiver);
            return;
        }
        Log.e("BroadcastUtils", broadcastReceiver + " may has been unregistered");
    }

    public static final void send(Intent intent) {
        try {
            // Actions of the system kind go out with the permission, so only receivers holding it
            // get them.
            if (isSystemAction(intent.getAction())) {
                getContext().sendBroadcast(intent, permission);
            } else {
                getContext().sendBroadcast(intent);
            }
        } catch (RuntimeException e) {
            Throwable cause = e.getCause();
            // From API 24 a DeadSystemException cause is logged and swallowed, below that a
            // DeadObjectException cause is. Any other RuntimeException is rethrown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (cause instanceof DeadSystemException) {
                    Log.e("BroadcastUtils", e.getMessage());
                    return;
                }
            } else if (cause instanceof DeadObjectException) {
                Log.e("BroadcastUtils", e.getMessage());
                return;
            }
            throw e;
        }
    }

    public static Intent register(BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, String receiverPermission, Handler handler, int flags) {
        // A receiver already in the set is refused: the method logs, shows a toast in debug mode
        // and returns null without registering again. A null receiver is never added and goes
        // straight to the context call.
        if (receivers.contains(broadcastReceiver)) {
            if (broadcastReceiver != null) {
                Log.e("BroadcastUtils", broadcastReceiver + " has been register");
                if (AppContextHolder.debugMode) {
                    ToastUtils.showToast(Toast.LENGTH_SHORT, broadcastReceiver + " has been register");
                }
                return null;
            }
        } else if (broadcastReceiver != null) {
            receivers.add(broadcastReceiver);
        }
        // When the filter's actions are of the system kind, the package permission is used and
        // receiverPermission is ignored.
        if (allSystemActions(intentFilter.actionsIterator())) {
            return getContext().registerReceiver(broadcastReceiver, intentFilter, permission, handler, flags);
        }
        return getContext().registerReceiver(broadcastReceiver, intentFilter, receiverPermission, handler, flags);
    }

    /**
     * Same rules as register, but uses the registerReceiver overload that takes no flags.
     */
    public static Intent registerLegacy(BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, String receiverPermission, Handler handler) {
        if (receivers.contains(broadcastReceiver)) {
            if (broadcastReceiver != null) {
                Log.e("BroadcastUtils", broadcastReceiver + " has been register");
                if (AppContextHolder.debugMode) {
                    ToastUtils.showToast(Toast.LENGTH_SHORT, broadcastReceiver + " has been register");
                }
                return null;
            }
        } else if (broadcastReceiver != null) {
            receivers.add(broadcastReceiver);
        }
        if (allSystemActions(intentFilter.actionsIterator())) {
            return getContext().registerReceiver(broadcastReceiver, intentFilter, permission, handler);
        }
        return getContext().registerReceiver(broadcastReceiver, intentFilter, receiverPermission, handler);
    }

    /**
     * In debug mode every action is checked, and a filter mixing both kinds throws. For example,
     * with no prefixes set, the actions "" and "x" give true and then false, so it throws. Outside
     * debug mode only the first action decides. A filter with no actions gives false in both
     * modes.
     */
    public static final boolean allSystemActions(Iterator<String> it) {
        if (AppContextHolder.debugMode) {
            boolean z = false;
            int i = 0;
            while (it.hasNext()) {
                String next = it.next();
                if (i == 0) {
                    z = isSystemAction(next);
                } else if (isSystemAction(next) != z) {
                    throw new IllegalArgumentException("don't register intentFilter mixing system and app internal intent!!!");
                }
                i++;
            }
            return z;
        } else if (it.hasNext()) {
            return isSystemAction(it.next());
        } else {
            return false;
        }
    }

    /**
     * Synchronized on the class while it walks systemActions. A null or empty action counts as the
     * system kind.
     */
    public static final synchronized boolean isSystemAction(String str) {
        if (TextUtils.isEmpty(str)) {
            return true;
        }
        for (Object prefix : systemActions) {
            if (str.startsWith((String) prefix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * An explicitly set appContext wins. Otherwise, when the holder returns an Application, its
     * base context is used rather than the Application itself.
     */
    public static final Context getContext() {
        if (appContext != null) {
            return appContext;
        }
        if (AppContextHolder.getApplication() instanceof Application) {
            return ((Application) AppContextHolder.getApplication()).getBaseContext();
        }
        return AppContextHolder.getApplication();
    }
}
