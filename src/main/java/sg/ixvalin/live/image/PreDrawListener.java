/*
 * Pre-draw listener that runs a YYImageView2's pending load once the view has a nonzero measured
 * width and height, then unregisters itself and clears the callback.
 */
package sg.ixvalin.live.image;

import android.view.ViewTreeObserver;

public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final YYImageView2 owner;

    public PreDrawListener(YYImageView2 view) {
        this.owner = view;
    }

    @Override
    public final boolean onPreDraw() {
        YYImageView2 view = this.owner;
        int width;
        int height;
        if (view.pendingCallback != null) {
            width = view.getMeasuredWidth();
            height = view.getMeasuredHeight();
            // A zero width or height leaves the listener in place, so it tries again on the next
            // pre-draw.
            if (width != 0 && height != 0) {
                if (view.getViewTreeObserver().isAlive()) {
                    view.getViewTreeObserver().removeOnPreDrawListener(view.preDrawListener);
                }

                view.pendingCallback.onLayoutReady();
                view.pendingCallback = null;
            }
        }
        // Returning true never cancels the frame being drawn.
        return true;
    }
}
