/*
 * Adapts one target to Callback7 by kind. Kinds 0 to 3 treat the target as a Function1 and pass it
 * the result. Any other kind treats it as a MultiInviteDialog and dismisses it allowing state
 * loss, ignoring the result.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.component.memberpanel.dialog.MultiInviteDialog;

public final class MultiplexCallback implements Callback7 {
    public final int kind;
    /**
     * The target's type must match kind, or the cast in onResult throws ClassCastException.
     */
    public final Object target;

    public MultiplexCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onResult(Object result) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((Function1) target).invoke(result);
                return;
            case 1:
                ((Function1) target).invoke(result);
                return;
            case 2:
                ((Function1) target).invoke(result);
                return;
            case 3:
                ((Function1) target).invoke(result);
                return;
            default:
                ((MultiInviteDialog) target).dismissAllowingStateLoss();
                return;
        }
    }
}
