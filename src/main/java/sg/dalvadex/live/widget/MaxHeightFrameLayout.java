/*
 * Frame layout that caps its height at a fraction of the screen height while heightLimitEnabled is
 * false. The fraction is maxHeightRatio, or 0.5 when that is not positive. While
 * heightLimitEnabled is true, it uses its parent's height spec unchanged.
 */
package sg.dalvadex.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import sg.cymeza.voicechat.ResourceUtils;

public class MaxHeightFrameLayout extends FrameLayout {
    public boolean heightLimitEnabled = false;
    public float maxHeightRatio = 0.0f;
    public final int fixedHeight = -1;

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSpec;
        if (!heightLimitEnabled) {
            int screenHeight = ResourceUtils.getDisplayMetrics2().heightPixels;
            float f = this.maxHeightRatio;
            // The negated test also sends NaN to the 0.5 default.
            if (!(f > 0.0f)) {
                f = 0.5f;
            }
            // Integer.MIN_VALUE is MeasureSpec.AT_MOST, so smaller content keeps its own height.
            // For example, a 2000 px screen with ratio 0 gives a cap of 1000 px.
            heightSpec = View.MeasureSpec.makeMeasureSpec((int) (screenHeight * f), Integer.MIN_VALUE);
        } else {
            heightSpec = heightMeasureSpec;
        }
        if (this.fixedHeight > 0) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(this.fixedHeight, Integer.MIN_VALUE);
        }
        super.onMeasure(widthMeasureSpec, heightSpec);
    }

    public MaxHeightFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
