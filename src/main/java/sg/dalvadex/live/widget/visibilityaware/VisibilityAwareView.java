/*
 * Reports whether this zero-size, never-drawn view is visible, and publishes each change as a
 * Boolean in a MutableLiveData created on first use. Below API 24 it works this out in
 * onVisibilityChanged; from API 24 on it uses onVisibilityAggregated. Both feed updateVisibility,
 * which drops any value equal to the last one.
 */
package sg.dalvadex.live.widget.visibilityaware;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import sg.cymeza.voicechat.LogFacade;
import androidx.lifecycle.MutableLiveData;

public class VisibilityAwareView extends View {

    public MutableLiveData<Boolean> visibilityData;

    public Boolean lastVisible;

    public VisibilityAwareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 始终 0 x 0
        setMeasuredDimension(0, 0);
    }

    @Override
    public final void draw(Canvas canvas) {
        // NOP
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only one path reports on each API level, so no change is published twice. The view
        // counts as visible only when both the view that changed (this view or an ancestor) and
        // this view are VISIBLE.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            this.updateVisibility(visibility == View.VISIBLE && this.getVisibility() == View.VISIBLE);
        }
    }

    @Override
    public final void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            this.updateVisibility(isVisible);
        }
    }

    /**
     * MutableLiveData.setValue must run on the main thread, which holds for the visibility
     * callbacks.
     */
    public final void updateVisibility(boolean isVisible) {
        Boolean oldValue = this.lastVisible;
        this.lastVisible = isVisible;

        // The null check must come first because the comparison unboxes oldValue. Since oldValue
        // starts as null, the first value is always published.
        if(oldValue != null && oldValue == isVisible) {
            return;
        }

        LogFacade.info("VisibilityAwareView", "onVisibilityAggregated changed isVisible=" + isVisible + " view=" + this);
        // visibilityData stays null until the first published change.
        if(this.visibilityData == null) {
            this.visibilityData = new MutableLiveData<>();
        }
        this.visibilityData.setValue(isVisible);
    }
}
