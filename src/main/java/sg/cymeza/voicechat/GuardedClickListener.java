/*
 * Click listener that runs the wrapped delegate only while the given design button is enabled, and
 * otherwise shows disabledMessage as a centred toast.
 */
package sg.cymeza.voicechat;

import android.view.Gravity;
import android.view.View;

import sg.ixvalin.live.uidesign.button.UIDesignCommonButton;

public final class GuardedClickListener implements View.OnClickListener {
    public final sg.ixvalin.live.uidesign.button.UIDesignCommonButton button;
    public final View.OnClickListener delegate;
    public final String disabledMessage;

    public GuardedClickListener(UIDesignCommonButton uIDesignCommonButton, View.OnClickListener onClickListener, String disabledMessage) {
        this.button = uIDesignCommonButton;
        this.delegate = onClickListener;
        this.disabledMessage = disabledMessage;
    }

    @Override
    public final void onClick(View view) {
        // enabled is read at click time, so changes to the button's state after construction are
        // honoured.
        if (this.button.enabled) {
            this.delegate.onClick(view);
        } else {
            ToastUtils.showToastWithGravity(0, Gravity.CENTER, this.disabledMessage);
        }
    }
}
