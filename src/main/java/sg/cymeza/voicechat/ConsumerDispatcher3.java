/*
 * Passes a Callback7 result to one of three targets picked by kind: kinds 0 and 1 invoke a Kotlin
 * Function1 with the value, and any other kind dismisses a user card dialog.
 */
package sg.cymeza.voicechat;

import androidx.fragment.app.DialogFragment;

import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.component.usercard.UserCardDialog;

public final class ConsumerDispatcher3 implements Callback7 {
    public final int kind;
    public final Object target;

    public ConsumerDispatcher3(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onResult(Object value) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((Function1) target).invoke(value);
                return;
            case 1:
                ((Function1) target).invoke(value);
                return;
            default:
                DialogFragment fragment = (UserCardDialog) target;
                // The value must be a ModeSwitchEvent or null here, or the cast throws
                // ClassCastException before the dialog is dismissed.
                ModeSwitchEvent modeSwitchEvent = (ModeSwitchEvent) value;
                int requestCode = UserCardDialog.DEFAULT_STATE;
                fragment.dismiss();
                return;
        }
    }
}
