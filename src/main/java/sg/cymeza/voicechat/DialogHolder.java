package sg.cymeza.voicechat;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import sg.ixvalin.live.uidesign.dialog.alert.CommonAlertDialog;

/** Keeps a screen's alert dialog (built once, shown again later) and its pending-operation state. */
public final class DialogHolder {
    public final FragmentActivity activity;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public CommonAlertDialog dialog;
    public boolean loading;

    public DialogHolder(FragmentActivity activity) {
        this.activity = activity;
    }

    public void dismiss() {
        CommonAlertDialog current = this.dialog;
        if (current != null) {
            current.dismiss();
            this.dialog = null;
        }
    }
}
