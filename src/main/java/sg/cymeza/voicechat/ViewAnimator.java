/*
 * Forwards animation settings to a view's ViewPropertyAnimator while holding the view only through
 * a weak reference. Each method first looks the view up and does nothing once the view has been
 * collected, so this holder does not keep the view alive.
 */
package sg.cymeza.voicechat;

import android.view.View;

import java.lang.ref.WeakReference;

public final class ViewAnimator {
    public final WeakReference<View> viewRef;

    public ViewAnimator(View view) {
        this.viewRef = new WeakReference<>(view);
    }

    public final void setTranslationY(float translationY) {
        View view = this.viewRef.get();
        if (view == null) {
            return;
        }
        // This only sets the target value; ViewPropertyAnimator starts the animation by itself on
        // the next frame.
        view.animate().translationY(translationY);
    }

    public final void setAnimatorListener(final ViewActionListener action) {
        final View view = this.viewRef.get();
        if (view == null) {
            return;
        }
        // A null action clears any previous listener; otherwise a new AnimationListener wraps the
        // action together with the view.
        if (action == null) {
            view.animate().setListener(null);
        } else {
            view.animate().setListener(new AnimationListener(action, view));
        }
    }

    public final void setDuration2(long duration) {
        View view = this.viewRef.get();
        if (view == null) {
            return;
        }
        view.animate().setDuration(duration);
    }

    public final void cancelAnimation() {
        View view = this.viewRef.get();
        if (view == null) {
            return;
        }
        // Stops running and pending animations on the view's animator.
        view.animate().cancel();
    }

    public final void setAlpha(float alpha) {
        View view = this.viewRef.get();
        if (view == null) {
            return;
        }
        view.animate().alpha(alpha);
    }
}
