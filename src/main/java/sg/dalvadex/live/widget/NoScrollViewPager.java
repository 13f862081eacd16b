/*
 * Pager that never intercepts or handles touch events itself, because both touch hooks return
 * false, so swipes on it are not turned into page changes here.
 */
package sg.dalvadex.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import sg.cymeza.voicechat.OrderedViewPager;

public class NoScrollViewPager extends OrderedViewPager {
    public NoScrollViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        return false;
    }
}
