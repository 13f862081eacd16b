/*
 * NestedScrollingParent2 extended with a seven-argument onNestedScroll that also takes an int
 * array for consumed distances.
 */
package sg.cymeza.voicechat;

import android.view.View;

public interface ScrollListener extends androidx.core.view.NestedScrollingParent2 {

    void onNestedScroll(View target, int dxConsumed, int dyConsumed,
                        int dxUnconsumed, int dyUnconsumed, int type,
                        int[] consumed);
}
