/*
 * Shows the delegate's popup window anchored on its r view, then reveals r. If the delegate's G
 * flag is set and its H group exists and is laid out, r fades in from alpha 0 to 1; otherwise r
 * appears at once.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDelegateImpl;

import java.util.WeakHashMap;

/**
 * Shows the action mode popup and fades its view in when the sub-decor is installed and laid out.
 */
public final class ShowPopupRunnable implements Runnable {
    public final AppCompatDelegateImpl delegate;

    public ShowPopupRunnable(AppCompatDelegateImpl delegate) {
        this.delegate = delegate;
    }

    @Override
    public void run() {
        AppCompatDelegateImpl d = this.delegate;
        d.s.showAtLocation(d.r, 55, 0, 0);
        final ViewPropertyAnimation fadeAnim = d.E;
        // An earlier fade still running is cancelled first, so two animations never drive the
        // alpha at the same time.
        if (fadeAnim != null) {
            fadeAnim.cancel();
        }
        boolean shouldAnimate = false;
        if (d.G) {
            ViewGroup viewGroup = d.H;
            if (viewGroup != null) {
                WeakHashMap<View, ViewPropertyAnimation> weakHashMap = ViewSupport.animatorMap;
                if (ViewSupport.Layout.isLaidOut(viewGroup)) {
                    shouldAnimate = true;
                }
            }
        }
        if (shouldAnimate) {
            d.r.setAlpha(0.0f);
            ViewPropertyAnimation fadeIn = ViewSupport.animate(d.r);
            fadeIn.alpha(1.0f);
            d.E = fadeIn;
            // onShow makes r visible as the animation starts; onHide restores full alpha, detaches
            // the listener and clears E, so a later run has nothing stale to cancel.
            fadeIn.setListener(new TimeProvider() {
                @Override
                public void onShow() {
                    delegate.r.setVisibility(0);
                }

                @Override
                public void onHide() {
                    delegate.r.setAlpha(1.0f);
                    delegate.E.setListener(null);
                    delegate.E = null;
                }
            });
        } else {
            // Setting alpha here also undoes a 0 alpha left behind by a fade that was cancelled
            // above.
            d.r.setAlpha(1.0f);
            d.r.setVisibility(0);
        }
    }
}
