package sg.cymeza.voicechat;

import android.view.View;

import sg.dalvadex.live.imchat.video.ResizeableFrameLayout;

/**
 * Fires the layout's long click once a press has been held for its delay; like a click, the
 * listener receives zoomTarget.
 */
public final class LongPressRunnable implements Runnable {
    public final ResizeableFrameLayout layout;

    public LongPressRunnable(ResizeableFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void run() {
        View.OnLongClickListener listener = layout.longClickListener;
        if (listener != null) {
            listener.onLongClick(layout.zoomTarget);
        }
    }
}
