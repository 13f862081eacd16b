/*
 * Runs a deferred click: it clears the layout's pendingClick and then forwards a click on
 * zoomTarget to the layout's clickListener, if one is set.
 */
package sg.cymeza.voicechat;

import android.view.View;

import sg.dalvadex.live.imchat.video.ResizeableFrameLayout;

public final class ClearClickRunnable implements Runnable {

    public final ResizeableFrameLayout layout;

    public ClearClickRunnable(ResizeableFrameLayout resizeableFrameLayout) {
        this.layout = resizeableFrameLayout;
    }

    @Override
    public final void run() {
        ResizeableFrameLayout resizeableFrameLayout = this.layout;
        // pendingClick is cleared before the listener runs, so it is already null even if onClick
        // throws.
        resizeableFrameLayout.pendingClick = null;
        View.OnClickListener clickListener = resizeableFrameLayout.clickListener;
        if (clickListener != null) {
            clickListener.onClick(resizeableFrameLayout.zoomTarget);
        }
    }
}
