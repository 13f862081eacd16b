/*
 * Keeps two views, fixed at construction, for code implementing NestedScrollView's nested
 * interface y; the class itself declares no methods.
 */
package sg.cymeza.voicechat;

import android.view.View;

import androidx.core.widget.NestedScrollView;

public final class ScrollChangeHandler implements NestedScrollView.y {
    
    public final View firstView;
    public final View secondView;
    
    public ScrollChangeHandler(View firstView, View secondView) {
        this.firstView = firstView;
        this.secondView = secondView;
    }
}
