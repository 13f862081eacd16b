/*
 * Draws dividers between RecyclerView children. When orientation is 1 they are vertical strips
 * right of each child; otherwise they are horizontal strips below each child. With dividerPaint
 * set, a rectangle is painted and SingleTextViewHolder rows are skipped; otherwise the divider
 * drawable is drawn for every child. getItemOffsets reserves dividerSize pixels below every item
 * whatever the orientation.
 */
package sg.cymeza.voicechat;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ListDividerDecoration extends RecyclerView.ItemDecoration {
    public static final int[] ATTRS = {android.R.attr.listDivider};

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(rect, view, parent, state);
        // The inset replaces whatever the superclass set; e.g. dividerSize 2 gives the rect (0, 0,
        // 0, 2).
        rect.set(0, 0, 0, dividerSize);
    }

    @Override
    public final void onDraw(Canvas c, RecyclerView parent) {
        int orientation = this.orientation;
        Drawable drawable = divider;
        Paint paint = dividerPaint;
        int dividerSize = this.dividerSize;
        // Orientation 1 starts each divider at the child's right edge plus its right margin and
        // spans the parent's padded height; e.g. right 300, margin 4 and dividerSize 2 give x from
        // 304 to 306.
        if (orientation == 1) {
            int paddingTop = parent.getPaddingTop();
            int measuredHeight = parent.getMeasuredHeight() - parent.getPaddingBottom();
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = parent.getChildAt(i);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) childAt.getLayoutParams();
                int right = childAt.getRight() + layoutParams.rightMargin;
                int dividerRight = dividerSize + right;
                if (paint != null) {
                    // With a paint set, children whose parent.getChildViewHolder is a SingleTextViewHolder
                    // get no divider. The drawable path draws for every child.
                    if (!(parent.getChildViewHolder(childAt) instanceof AttrPopupDialog.ItemAdapter.SingleTextViewHolder)) {
                        c.drawRect(right, paddingTop, dividerRight, measuredHeight, paint);
                    }
                } else {
                    // Without a paint the drawable is used unchecked, so it must be set.
                    drawable.setBounds(right, paddingTop, dividerRight, measuredHeight);
                    drawable.draw(c);
                }
            }
            return;
        }
        // leftOffset indents only the horizontal dividers; the vertical ones ignore it.
        int paddingLeft = parent.getPaddingLeft() + leftOffset;
        int measuredWidth = parent.getMeasuredWidth() - parent.getPaddingRight();
        int count = parent.getChildCount();
        for (int index = 0; index < count; index++) {
            View child = parent.getChildAt(index);
            RecyclerView.LayoutParams childParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // E.g. bottom 500, bottomMargin 0 and dividerSize 2 give y from 500 to 502, matching
            // the 2 pixels reserved in getItemOffsets.
            int bottom = child.getBottom() + childParams.bottomMargin;
            int dividerBottom = dividerSize + bottom;
            if (paint != null) {
                if (!(parent.getChildViewHolder(child) instanceof AttrPopupDialog.ItemAdapter.SingleTextViewHolder)) {
                    c.drawRect(paddingLeft, bottom, measuredWidth, dividerBottom, paint);
                }
            } else {
                drawable.setBounds(paddingLeft, bottom, measuredWidth, dividerBottom);
                drawable.draw(c);
            }
        }
    }

    /**
     * 1 selects vertical strips; any other value selects horizontal ones.
     */
    public int orientation;
    public Drawable divider;
    public int dividerSize;
    public Paint dividerPaint;
    public int leftOffset;
}
