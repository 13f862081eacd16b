/*
 * Dialog dismiss listener with two modes chosen by kind. A nonzero kind finishes the target
 * activity. Zero clears the dialog field of a DialogHolder target.
 */
package sg.cymeza.voicechat;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;


public final class FragmentDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object target;

    public FragmentDismissListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (this.kind != 0) {
            // The target must be a FragmentActivity here, or the cast throws ClassCastException.
            Activity activity = (FragmentActivity) this.target;
            activity.finish();
            return;
        }
        ((DialogHolder) this.target).dialog = null;
    }
}
