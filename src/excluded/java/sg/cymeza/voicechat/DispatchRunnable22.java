package sg.cymeza.voicechat;

import android.app.Activity;
import android.view.Window;

import androidx.fragment.app.Fragment;

import sg.dalvadex.live.component.usercard.UserCardDialog;

/**
 * Deferred window fix of UserCardDialog (kind 2, posted 200 ms after onResume; the only kind built
 * in the app): on long screens the dialog window copies the activity's system UI visibility and
 * clears window flag 8 (FLAG_NOT_FOCUSABLE). Nothing happens once the fragment is detached.
 */
public final class DispatchRunnable22 implements Runnable {

    public final int kind;

    public final Object target;

    public final Object data;

    public DispatchRunnable22(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.data = obj2;
    }

    @Override
    public void run() {
        Fragment fragment = (UserCardDialog) this.target;
        Window window = (Window) this.data;
        Activity activity = fragment.getActivity();
        if (activity != null && DeviceCpuInfo.isLongScreen()) {
            window.getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
            window.clearFlags(8);
        }
    }
}
