/*
 * Shows a toast of the given text and duration right away when the app is in the foreground;
 * otherwise it queues the toast through ToastHelper.
 */
package sg.cymeza.voicechat;

import android.os.Build;
import android.widget.Toast;

public final class ToastRunnable implements Runnable {
    public final CharSequence text;
    public final int duration;

    public ToastRunnable(int duration, CharSequence text) {
        this.text = text;
        this.duration = duration;
    }

    @Override
    public final void run() {
        if (ToastHelper.isAppForeground()) {
            Toast makeToast = Toast.makeText(AppContext2.getContext(), this.text, this.duration);
            // Only on API 25 does the toast go through ToastReflection.hookHandler before it is
            // shown.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                ToastReflection.hookHandler(makeToast);
            }
            makeToast.show();
            return;
        }
        ToastHelper.enqueueToast(Toast.makeText(AppContext2.getContext(), this.text, this.duration));
    }
}
