/*
 * Listener for the hide and show callbacks it overrides from TimeProvider, acting on the fields r
 * and E of the AppCompatDelegateImpl it wraps.
 */
package sg.cymeza.voicechat;

import android.view.View;

import androidx.appcompat.app.AppCompatDelegateImpl;

import java.util.WeakHashMap;
import androidx.core.view.ViewCompat;

public final class AppCompatDelegateAnimListener extends TimeProvider {
    public final AppCompatDelegateImpl delegate;

    public AppCompatDelegateAnimListener(AppCompatDelegateImpl delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onHide() {
        AppCompatDelegateImpl delegate = this.delegate;
        // On hide, alpha goes back to 1, the listener on E is removed and E is cleared, so the
        // next show starts with E null.
        delegate.r.setAlpha(1.0F);
        delegate.E.setListener(null);
        delegate.E = null;
    }

    @Override
    public final void onShow() {
        AppCompatDelegateImpl delegate = this.delegate;
        // 0 is View.VISIBLE; when the parent is a View, insets are requested on it so they are
        // dispatched again.
        delegate.r.setVisibility(0);
        if (delegate.r.getParent() instanceof View) {
            View parent = (View) delegate.r.getParent();
            WeakHashMap<View, ViewAnimationCompat> animators = ViewCompat.viewAnimators;
            ViewCompat.InsetsImpl.requestApplyInsets(parent);
        }
    }
}
