package sg.cymeza.voicechat;

import android.widget.Toast;

/** Shows a prepared toast when run, through {@link ToastHelper#showSafely(Toast)}. */
public final class ToastShower implements Runnable {
    public final Toast toast;

    public ToastShower(Toast toast) {
        this.toast = toast;
    }

    @Override
    public void run() {
        ToastHelper.showSafely(toast);
    }
}
