/*
 * Kotlin callback for the guest prepare-PK button. When the button reports ready, the wrapped
 * click listener receives the button as its view; otherwise a short centered toast shows the
 * stored message, but only when that message is not null and not blank.
 */
package sg.cymeza.voicechat;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.pk.guest.view.widget.GuestPreparePKButton;

public final class PreparePkClickAction implements Function0 {
    public final GuestPreparePKButton button;
    public final View.OnClickListener clickListener;
    public final String message;

    public PreparePkClickAction(GuestPreparePKButton guestPreparePKButton, View.OnClickListener onClickListener) {
        this.button = guestPreparePKButton;
        this.clickListener = onClickListener;
        // The message starts empty, which fails the blank check in invoke.
        this.message = "";
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        GuestPreparePKButton button = this.button;
        if (button.isReady()) {
            this.clickListener.onClick(button);
        } else {
            String message = this.message;
            if (message != null && !StringUtils2.isBlank(message)) {
                ToastUtils.showToastWithGravity(Toast.LENGTH_SHORT, Gravity.CENTER, this.message);
            }
        }
        return Unit.INSTANCE;
    }
}
