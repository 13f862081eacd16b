/*
 * Gives the items in the last row of a grid extra bottom spacing, and on foldable devices also
 * adds side margins.
 */
package sg.cymeza.voicechat;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public final int spanCount;

    public GridSpacingItemDecoration(int spanCount) {
        super();
        this.spanCount = spanCount;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        int position = recyclerView.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // With no adapter the count is 0, so the threshold becomes -spanCount and every item is
        // treated as last-row. itemCount is a float so that the division below is not truncated.
        float itemCount = adapter != null ? adapter.getItemCount() : 0;
        int spanCount = this.spanCount;
        // Items in the last row get extra bottom spacing.
        int i;
        // For example, 7 items with 3 spans gives ceil(2.33) = 3 and (3 - 1) * 3 = 6, so only
        // position 6 gets the 10dp bottom.
        if (position >= ((int) Math.ceil(itemCount / spanCount) - 1) * spanCount) {
            i = DimenUtils.dpToPx(10.0f);
        } else {
            i = 0;
        }
        // On foldables all four sides are set, with top at 0. Otherwise only bottom is written,
        // and the other sides keep whatever rect already held.
        if (FoldableDeviceUtil.isFoldableDevice()) {
            rect.set(DimenUtils.dpToPx(10.0f), 0, DimenUtils.dpToPx(10.0f), i);
        } else {
            rect.bottom = i;
        }
    }
}
