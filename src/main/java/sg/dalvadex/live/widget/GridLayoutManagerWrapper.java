/*
 * Grid layout manager for a RecyclerView. Failed layout passes are logged under its own tag with
 * the exception message only. The span-count constructor passes a null context to the parent.
 */
package sg.dalvadex.live.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import sg.cymeza.voicechat.LogFacade;

/**
 * GridLayoutManager whose onLayoutChildren logs and swallows exceptions instead of propagating them.
 */
public class GridLayoutManagerWrapper extends GridLayoutManager {
    public GridLayoutManagerWrapper(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * A null context means the given span count is used directly, with nothing read from XML.
     */
    public GridLayoutManagerWrapper(int spanCount) {
        super(null, spanCount);
    }

    @Override
    public final boolean canScrollVertically() {
        return super.canScrollVertically();
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            LogFacade.error("GridLayoutManagerWrapper", e.getMessage());
        }
    }
}
