/*
 * Every method posts its toast through MainHandler2 instead of showing it directly. The overloads
 * named show, showToast2, showToastRes and safeToastByResId just delegate to showToast or
 * showToastByResId.
 */
package sg.cymeza.voicechat;

import android.os.Build;
import android.widget.Toast;

public final class ToastUtils {
    public static final void showToast(int len, CharSequence message) {
        MainHandler2.post(new ToastRunnable(len, message));
    }

    public static final void showToastWithGravity(int gravity, int len, CharSequence message) {
        MainHandler2.post(new ToastRunnable2(gravity, len, message));
    }

    public static final void showToastByResId(final int resId, final int duration) {
        MainHandler2.post(new Runnable() {
            @Override
            public final void run() {
                // When a system toast is allowed, it is built straight from the resource id.
                // Otherwise the id is resolved to text first and the toast goes through
                // ToastHelper.showSafely, skipping the API 25 step.
                if (ToastHelper.canShowSystemToast()) {
                    Toast toast = Toast.makeText(AppContextHolder.getContext(), resId, duration);
                    // API 25 toasts get a workaround before being shown
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                        ToastReflection.hookHandler(toast);
                    }
                    toast.show();
                    return;
                }
                String message = NewResourceUtils.getString(resId);
                ToastHelper.showSafely(Toast.makeText(AppContextHolder.getContext(), message, duration));
            }
        });
    }

    public static final void show(int len, CharSequence message) {
        showToast(len, message);
    }

    public static final void showToast2(int len, CharSequence message) {
        showToast(len, message);
    }

    /**
     * Java picks this overload over show(int, CharSequence) when the second argument is an int,
     * e.g. show(resId, 0).
     */
    public static final void show(int resId, int duration) {
        showToastByResId(resId, duration);
    }

    public static final void showToastRes(int resId, int duration) {
        showToastByResId(resId, duration);
    }

    public static final void safeToastByResId(int resId, int duration) {
        showToastByResId(resId, duration);
    }
}
