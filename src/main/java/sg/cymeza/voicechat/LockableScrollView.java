/*
 * A ViewPager that can freeze scrolling: while scrollEnabled is false, dispatchScroll and scrollTo
 * do nothing.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.util.AttributeSet;

public class LockableScrollView extends OrderedViewPager {
    public boolean scrollEnabled = true;
    /**
     * This is always true, so canScrollHorizontally simply defers to the parent.
     */
    public final boolean horizontalScrollEnabled = true;

    public LockableScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void dispatchScroll(int i) {
        if (scrollEnabled) {
            super.dispatchScroll(i);
        }
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return horizontalScrollEnabled && super.canScrollHorizontally(direction);
    }

    @Override
    public final void scrollTo(int x, int y) {
        if (scrollEnabled) {
            super.scrollTo(x, y);
        }
    }
}
