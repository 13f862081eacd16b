/*
 * A view pager that catches any Exception from its parent's touch handling and returns true
 * instead of letting it propagate.
 */
package sg.dalvadex.live.widget.picture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import sg.cymeza.voicechat.OrderedViewPager;

public class SaveViewPager extends OrderedViewPager {
    @Override // android.view.ViewGroup
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        try {
            return super.onInterceptTouchEvent(motionEvent);
        } catch (Exception unused) {
            // Intercepting on failure routes the rest of the gesture to this pager rather than to
            // its children.
            return true;
        }
    }

    @Override // android.view.View
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        try {
            return super.onTouchEvent(motionEvent);
        } catch (Exception unused) {
            return true;
        }
    }

    public SaveViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
