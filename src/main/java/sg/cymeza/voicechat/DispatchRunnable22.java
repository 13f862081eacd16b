/*
 * Defers one of two actions chosen by kind. Kind 2 copies an activity's system UI visibility onto
 * a user card dialog's window. Every other kind delivers a downloaded File to all listeners of a
 * ListenerRegistry8.
 */
package sg.cymeza.voicechat;

import android.app.Activity;
import android.view.Window;

import androidx.fragment.app.Fragment;

import java.io.File;

import sg.dalvadex.live.component.usercard.UserCardDialog;

/**
 * One Runnable for deferred calls. kind decides how target and data are cast, so a mismatched
 * pair fails with ClassCastException. (Kinds 0 and 1 were CameraX internals, run by the library.)
 */
public final class DispatchRunnable22 implements Runnable {

    public final int kind;

    public final Object target;

    public final Object data;

    public DispatchRunnable22(int kind, Object target, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public void run() {
        Object data = this.data;
        Object target = this.target;
        switch (this.kind) {
            case 2:
                Fragment fragment = (UserCardDialog) target;
                Window window = (Window) data;
                Activity activity = fragment.getActivity();
                // Nothing changes when the dialog is detached (getActivity returns null) or when
                // DeviceCpuInfo.isLongScreen is false. Otherwise the dialog window takes the
                // activity decor view's system UI visibility and clears window flag 8.
                if (activity != null && DeviceCpuInfo.isLongScreen()) {
                    window.getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
                    window.clearFlags(8);
                }
                return;
            default:
                ListenerRegistry8 callback = (ListenerRegistry8) target;
                File file = (File) data;
                // Listeners are called in iteration order on whatever thread runs this Runnable.
                for (DownloadListener2 listener : callback.listeners) {
                    listener.onSuccess(file);
                }
                return;
        }
    }
}
