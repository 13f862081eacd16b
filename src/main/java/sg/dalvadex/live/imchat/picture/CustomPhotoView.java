/*
 * PhotoView that works alongside an enclosing ViewPager2, so that zoom and multi-finger gestures
 * are not taken over by page swiping. It finds the pager on first touch and caches it in
 * viewPager.
 */
package sg.dalvadex.live.imchat.picture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.viewpager2.widget.ViewPager2;

import sg.dalvadex.live.widget.picture.library.PhotoView;

public class CustomPhotoView extends PhotoView {
    public ViewPager2 viewPager;

    public CustomPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The parent chain is walked only while no pager is cached; when none is found, viewPager
        // stays null and the walk repeats on every event.
        ViewPager2 vp2 = this.viewPager;
        if (vp2 == null) {
            ViewParent p;
            for (p = getParent(); !(p instanceof ViewPager2); p = p.getParent()) {
                if (p == null) {
                    break;
                }
            }

            this.viewPager = (ViewPager2) p;
            vp2 = this.viewPager;
        }
        // Two or more pointers always lock the pager. With a single pointer, the decision is made
        // on ACTION_DOWN: at a scale above 1.001, swiping is disabled so the finger pans the
        // image; otherwise swiping is enabled again.
        if (ev.getPointerCount() <= 1 || vp2 == null) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                if (this.currentScale > 1.001D) {
                    if (vp2 != null) {
                        vp2.requestDisallowInterceptTouchEvent(true);
                        vp2.setUserInputEnabled(false);
                    }
                } else if (vp2 != null) {
                    vp2.requestDisallowInterceptTouchEvent(false);
                    vp2.setUserInputEnabled(true);
                }
            }
        } else {
            vp2.requestDisallowInterceptTouchEvent(true);
            vp2.setUserInputEnabled(false);
        }
        // The event always reaches PhotoView's own handling, whatever the pager state.
        return super.dispatchTouchEvent(ev);
    }
}
