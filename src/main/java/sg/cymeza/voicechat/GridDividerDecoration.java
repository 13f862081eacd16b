package sg.cymeza.voicechat;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps of {@code spacing} px between the cells of a {@code spanCount}-column grid. Items before
 * {@code startOffset} (headers) get no gap; {@code includeEdge} also pads the outer edges. For a
 * horizontal grid ({@code orientation} 0) the roles of rows and columns swap; {@code reverseLayout}
 * puts the row gap on the other side.
 */
public final class GridDividerDecoration extends RecyclerView.ItemDecoration {
    public int spanCount = 1;
    public int spacing;
    public int startOffset;
    public boolean includeEdge;
    public int orientation = 1;
    public boolean reverseLayout;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view) - startOffset;
        if (position < 0 || spanCount <= 0) {
            return;
        }
        int column = position % spanCount;
        int lead;
        int trail;
        int before = 0;
        int after;
        if (includeEdge) {
            lead = spacing - column * spacing / spanCount;
            trail = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                before = spacing;
            }
            after = spacing;
        } else {
            lead = column * spacing / spanCount;
            trail = spacing - (column + 1) * spacing / spanCount;
            after = 0;
            before = position >= spanCount ? spacing : 0;
        }
        if (reverseLayout) {
            int tmp = before;
            before = after;
            after = tmp;
        }
        if (orientation == 1) {
            outRect.left = lead;
            outRect.right = trail;
            outRect.top = before;
            outRect.bottom = after;
        } else {
            outRect.top = lead;
            outRect.bottom = trail;
            outRect.left = before;
            outRect.right = after;
        }
    }
}
