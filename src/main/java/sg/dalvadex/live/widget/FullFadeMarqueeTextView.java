/*
 * MarqueeTextView subclass whose only addition is a two-argument constructor that passes a style
 * of 0.
 */
package sg.dalvadex.live.widget;

import android.content.Context;
import android.util.AttributeSet;

public class FullFadeMarqueeTextView extends MarqueeTextView {
    public FullFadeMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }
}
