/*
 * LinearLayout subclass that adds nothing beyond the two-argument constructor used when inflating
 * from XML.
 */
package sg.dalvadex.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CustomLinearLayout extends LinearLayout {
    public CustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
