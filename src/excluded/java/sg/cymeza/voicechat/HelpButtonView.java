/*
 * On its first attach to a window in the process, a HelpButtonView clicks its btn_help child once.
 * The static helpShown flag stops later attaches, of this instance or any other, from repeating
 * the click.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public final class HelpButtonView extends BaseTouchView {
    public static boolean helpShown;
    public View contentView;
    public TreeViewController helpOverlay;
    public ViewGroup container;

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!helpShown) {
            helpShown = true;
            // post defers the click to the view's message queue until attachment has finished.
            post(new Runnable() {
                @Override
                public final void run() {
                    HelpButtonView.this.findViewById(sg.cymeza.voicechat.debug.R.id.btn_help).performClick();
                }
            });
        }
    }

    public HelpButtonView(Context context) {
        super(context);
    }
}
