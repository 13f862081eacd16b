package sg.dalvadex.live.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import sg.cymeza.voicechat.LogFacade;

/**
 * GridLayoutManager whose F0 logs and swallows exceptions instead of propagating them.
 */
public class GridLayoutManagerWrapper extends GridLayoutManager {
    public GridLayoutManagerWrapper(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public GridLayoutManagerWrapper(int spanCount) {
        super(spanCount);
    }

    @Override
    public final boolean A() {
        return super.A();
    }

    @Override
    public final void F0(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.F0(recycler, state);
        } catch (Exception e) {
            LogFacade.error("GridLayoutManagerWrapper", e.getMessage());
        }
    }
}
