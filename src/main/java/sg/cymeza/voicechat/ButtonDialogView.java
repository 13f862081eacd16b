/*
 * Pop-window view with a design-system button and a text view. The constructor passes the context
 * and window manager up to PopWindowView, and both fields start null.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.widget.TextView;

import sg.ixvalin.live.uidesign.button.UIDesignCommonButton;

public final class ButtonDialogView extends PopWindowView {
    public UIDesignCommonButton btn;
    public TextView textView;

    public ButtonDialogView(Context context, HandlerHolder2 popWindowManager) {
        super(context, popWindowManager);
    }
}
