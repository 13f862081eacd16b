/*
 * RecyclerView that logs and drops an IndexOutOfBoundsException thrown while drawing, and logs
 * each size change before passing it to the parent.
 */
package sg.dalvadex.live.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import sg.cymeza.voicechat.DimenUtils;
import sg.cymeza.voicechat.LogFacade;

public class ChatRecycleView extends RecyclerView {
    /**
     * 15 dp, converted to pixels once when the class is first loaded.
     */
    public static final int BASE_SIZE = DimenUtils.dpToPx(15);

    public ChatRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int step = 255 / (BASE_SIZE / 3);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public final void draw(Canvas canvas) {
        // An index error ends this frame's draw and is logged by its message instead of
        // propagating to the caller.
        try {
            super.draw(canvas);
        } catch (IndexOutOfBoundsException e) {
            LogFacade.error("ChatRecycleView", e.getMessage());
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Logs the new and old height and width before the parent handles the change.
        LogFacade.info("ChatRecycleView", "onSizeChanged: h=" + h + " oldh=" + oldh + " w=" + w + " oldw=" + oldw);
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
