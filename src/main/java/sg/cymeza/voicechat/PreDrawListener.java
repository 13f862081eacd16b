/*
 * Runs an action once, just before the view's next draw. onPreDraw unregisters this listener from
 * both the tree observer and the view's attach-state callbacks, then runs the action. Detaching
 * before a draw unregisters it without running the action.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.view.ViewTreeObserver;

public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
    public ViewTreeObserver observer;
    public final Runnable action;
    public final View view;

    public PreDrawListener(View view, Runnable r) {
        this.view = view;
        // The observer is saved and refreshed on attach, because a view's ViewTreeObserver can
        // change when it is attached to a window.
        this.observer = view.getViewTreeObserver();
        this.action = r;
    }

    @Override
    public final boolean onPreDraw() {
        ViewTreeObserver t = this.observer;
        (t.isAlive() ? t : this.view.getViewTreeObserver()).removeOnPreDrawListener(this);
        this.view.removeOnAttachStateChangeListener(this);
        this.action.run();
        // Returning true lets this draw go ahead.
        return true;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
        this.observer = v.getViewTreeObserver();
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        ViewTreeObserver t = this.observer;
        (t.isAlive() ? t : this.view.getViewTreeObserver()).removeOnPreDrawListener(this);
        this.view.removeOnAttachStateChangeListener(this);
    }
}
