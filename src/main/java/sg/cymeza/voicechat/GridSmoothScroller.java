package sg.cymeza.voicechat;

import android.content.Context;
import android.graphics.PointF;

import androidx.recyclerview.widget.LinearSmoothScroller;

import sg.dalvadex.live.widget.SpannedGridLayoutManager;

/**
 * Smooth scroller of SpannedGridLayoutManager. The layout manager does not provide scroll vectors
 * itself, so the vector is the row distance from the first laid-out row to the target's row.
 */
public final class GridSmoothScroller extends LinearSmoothScroller {
    public final SpannedGridLayoutManager layoutManager;

    public GridSmoothScroller(SpannedGridLayoutManager layoutManager, Context context) {
        super(context);
        this.layoutManager = layoutManager;
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        int rowOffset = layoutManager.getItemRow(targetPosition) - layoutManager.firstLaidOutRow;
        return new PointF(0, rowOffset * layoutManager.rowHeight);
    }
}
