/*
 * Click handler for a button dialog that tells the dismiss listener and then reschedules the
 * pop-window manager's runnable.
 */
package sg.cymeza.voicechat;

import android.os.Handler;
import android.view.View;

public final class ButtonClickListener implements View.OnClickListener
{
    public final ButtonDialogView presenter;
    
    public ButtonClickListener(final ButtonDialogView presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public final void onClick(final View view) {
        final PopWindowView presenter = this.presenter;
        final PopWindowView.OnDismissListener dismissListener = presenter.dismissListener;
        // With no dismiss listener the click does nothing, and the handler is left alone.
        if (dismissListener != null) {
            dismissListener.onDismiss();
            final HandlerHolder2 popWindowManager = presenter.popWindowManager;
            final Handler handler = popWindowManager.handler;
            final Runnable runnable = popWindowManager.runnable;
            // Removing the queued copy first means repeated clicks leave only one pending run, 100
            // ms after the last click.
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 100L);
        }
    }
}
