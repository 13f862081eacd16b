/*
 * Runnable that detaches a global layout listener from the view's current ViewTreeObserver.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.view.ViewTreeObserver;

public final class LayoutListenerRemover implements Runnable {
    public final ViewTreeObserver.OnGlobalLayoutListener listener;
    public final View view;

    public LayoutListenerRemover(View view, ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener) {
        this.view = view;
        this.listener = onGlobalLayoutListener;
    }

    @Override
    public final void run() {
        View view = this.view;
        ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = this.listener;
        try {
            // If the newer removal method throws any Exception, the deprecated
            // removeGlobalOnLayoutListener is tried instead. The observer is fetched from the view
            // again rather than reused, because a ViewTreeObserver can stop being alive while the
            // view's current one is still usable.
            view.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        } catch (Exception e) {
            view.getViewTreeObserver().removeGlobalOnLayoutListener(onGlobalLayoutListener);
        }
    }
}
