package sg.cymeza.voicechat;

import android.app.ActivityManager;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import java.util.ArrayDeque;

/** Shows toasts safely: at once while the app is in the foreground, otherwise queued until it comes back. */
public final class ToastHelper {
    private static final String TAG = "ToastHelper";
    private static final int MAX_PENDING = 5;
    private static final long RETRY_DELAY_MS = 1000L;

    private static final ArrayDeque<Toast> pending = new ArrayDeque<>();
    private static boolean retryScheduled;

    private ToastHelper() {
    }

    public static boolean isAppForeground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    public static boolean canShowDirectly() {
        return isAppForeground();
    }

    public static boolean canShowSystemToast() {
        return NotificationManagerCompat.from(AppContext2.get()).areNotificationsEnabled();
    }

    public static void show(ToastMessage message) {
        ToastUtils.showToastByResId(message.resId, message.duration);
    }

    public static void showSafely(Toast toast) {
        try {
            toast.show();
        } catch (RuntimeException e) {
            Log.w(TAG, "fail to show toast", e);
        }
    }

    public static void showOnMainThread(Toast toast) {
        MainHandler2.runOnUiThread(() -> showSafely(toast));
    }

    public static void enqueueToast(Toast toast) {
        synchronized (pending) {
            if (pending.size() >= MAX_PENDING) {
                pending.pollFirst();
            }
            pending.addLast(toast);
            if (!retryScheduled) {
                retryScheduled = true;
                MainHandler2.postDelayed(ToastHelper::flushWhenForeground, RETRY_DELAY_MS);
            }
        }
    }

    private static void flushWhenForeground() {
        synchronized (pending) {
            if (!isAppForeground()) {
                MainHandler2.postDelayed(ToastHelper::flushWhenForeground, RETRY_DELAY_MS);
                return;
            }
            retryScheduled = false;
            Toast toast;
            while ((toast = pending.pollFirst()) != null) {
                showSafely(toast);
            }
        }
    }
}
