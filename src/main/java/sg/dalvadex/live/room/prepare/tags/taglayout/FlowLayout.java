/*
 * Places children left to right and wraps to a new row whenever the next child plus its margins
 * would pass the width inside the padding. onMeasure runs this wrapping once to find the widest
 * row and the sum of row heights. onLayout repeats it against the real width, keeps each row's
 * children, height and width in the parallel lists rows, lineHeights and lineWidths, then stacks
 * the rows top to bottom. Each row is aligned by layoutDirection, which the constructor reads from
 * attributes and mirrors for right-to-left locales. Both passes cast child params to
 * MarginLayoutParams.
 */
package sg.dalvadex.live.room.prepare.tags.taglayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import sg.cymeza.voicechat.AttrIds3;
import sg.cymeza.voicechat.LocaleConstants;

public class FlowLayout extends ViewGroup {
    /**
     * The row being filled during the first pass of onLayout; during placement it points at each
     * stored row in turn.
     */
    public List<View> currentLine;
    /**
     * Height of each row, margins included, at the same index as its row in rows.
     */
    public final ArrayList lineHeights;
    public final ArrayList lineWidths;
    /**
     * Row alignment as -1, 0 or 1; the constructor swaps -1 and 1 for right-to-left locales.
     */
    public int layoutDirection;
    public final ArrayList rows;

    /**
     * These three overrides make children get MarginLayoutParams, which onMeasure and onLayout
     * cast to without checking.
     */
    @Override
    public final ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public final ViewGroup.LayoutParams generateLayoutParams(AttributeSet attributeSet) {
        return new ViewGroup.MarginLayoutParams(getContext(), attributeSet);
    }

    @Override
    public final ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams layoutParams) {
        return new ViewGroup.MarginLayoutParams(layoutParams);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rows are rebuilt on every layout pass; currentLine still refers to the previous pass's
        // last row, so it is emptied as well.
        this.rows.clear();
        this.lineHeights.clear();
        this.lineWidths.clear();
        this.currentLine.clear();
        int width = getWidth();
        int childCount = getChildCount();
        View child;
        int childWidth;
        int childHeight;
        ViewGroup.MarginLayoutParams params;
        int lineHeight = 0;
        int lineWidth = 0;
        for (int index = 0; index < childCount; index++) {
            child = getChildAt(index);
            if (child.getVisibility() != View.GONE) {
                params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
                childWidth = child.getMeasuredWidth();
                childHeight = child.getMeasuredHeight();
                // Wraps when the child and its margins will not fit. A child wider than the whole
                // row also triggers this while the row is still empty, which stores an empty row
                // of height 0 ahead of it.
                if (childWidth + lineWidth + params.leftMargin + params.rightMargin > width - getPaddingLeft() - getPaddingRight()) {
                    this.lineHeights.add(Integer.valueOf(lineHeight));
                    this.rows.add(this.currentLine);
                    this.lineWidths.add(Integer.valueOf(lineWidth));
                    lineHeight = params.topMargin + childHeight + params.bottomMargin;
                    this.currentLine = new ArrayList();
                    lineWidth = 0;
                }
                lineWidth += childWidth + params.leftMargin + params.rightMargin;
                lineHeight = Math.max(lineHeight, childHeight + params.topMargin + params.bottomMargin);
                this.currentLine.add(child);
            }
        }
        // The last row is always stored, even with no visible children, so rows is never empty
        // after layout.
        this.lineHeights.add(Integer.valueOf(lineHeight));
        this.lineWidths.add(Integer.valueOf(lineWidth));
        this.rows.add(this.currentLine);
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int size = this.rows.size();
        for (int i = 0; i < size; i++) {
            this.currentLine = (List) this.rows.get(i);
            int rowHeight = ((Integer) this.lineHeights.get(i)).intValue();
            int rowWidth = ((Integer) this.lineWidths.get(i)).intValue();
            // -1 aligns rows to the left, 0 centers them, 1 aligns them to the right
            int direction = this.layoutDirection;
            if (direction == -1) {
                paddingLeft = getPaddingLeft();
            } else if (direction != 0) {
                if (direction == 1) {
                    // Right-aligned: with width 300, padding 10 and 10 and rowWidth 200, x starts
                    // at 80 and the row ends at 290. The reversal puts the row's first child on
                    // the right.
                    paddingLeft = width - (getPaddingLeft() + rowWidth) - getPaddingRight();
                    Collections.reverse(this.currentLine);
                }
            } else {
                // Centred: with width 300, rowWidth 200 and paddingLeft 10, x starts at 60.
                paddingLeft = (width - rowWidth) / 2 + getPaddingLeft();
            }
            for (int j = 0; j < this.currentLine.size(); j++) {
                child = this.currentLine.get(j);
                if (child.getVisibility() != View.GONE) {
                    params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
                    int left = params.leftMargin + paddingLeft;
                    int top = params.topMargin + paddingTop;
                    // Children in a row share one top edge, offset only by their own top margin.
                    child.layout(left, top, child.getMeasuredWidth() + left, child.getMeasuredHeight() + top);
                    paddingLeft += child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
                }
            }
            // The next row starts below the tallest child of this one.
            paddingTop += rowHeight;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child;
        ViewGroup.MarginLayoutParams params;
        int childWidth;
        int childHeight;
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int mode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int mode2 = View.MeasureSpec.getMode(heightMeasureSpec);
        int count = getChildCount();
        int childMaxWidth = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int totalHeight = 0;
        // Example with an inner width of 100 and child widths 40, 50, 30 and heights 20, 30, 25,
        // margins included: the first two share a row, giving width 90 and height 30; the third
        // wraps; the result is a widest row of 90 and a total height of 55.
        for (int i = 0; i < count; i++) {
            child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                // A GONE last child still has to close the open row, or that row's height and
                // width would be lost.
                if (i == count - 1) {
                    childMaxWidth = Math.max(lineWidth, childMaxWidth);
                    totalHeight += lineHeight;
                }
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
                childWidth = child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
                childHeight = child.getMeasuredHeight() + params.topMargin + params.bottomMargin;
                int newLineWidth = lineWidth + childWidth;
                // Wraps: the finished row is folded into the totals, and this child starts a new
                // row with its own width and height. If the width spec's size is 0, every child
                // wraps this way.
                if (newLineWidth > widthSize - getPaddingLeft() - getPaddingRight()) {
                    childMaxWidth = Math.max(childMaxWidth, lineWidth);
                    totalHeight += lineHeight;
                } else {
                    childHeight = Math.max(lineHeight, childHeight);
                    childWidth = newLineWidth;
                }
                // The final visible child closes its own row here.
                if (i == count - 1) {
                    childMaxWidth = Math.max(childWidth, childMaxWidth);
                    totalHeight += childHeight;
                }
                lineHeight = childHeight;
                lineWidth = childWidth;
            }
        }

        // 0x40000000 is MeasureSpec.EXACTLY; in any other mode the width shrinks to the widest row
        // plus padding.
        if (mode != 0x40000000) {
            widthSize = getPaddingLeft() + childMaxWidth + getPaddingRight();
        }

        // Likewise, unless the height is exact, it becomes the row heights plus top and bottom
        // padding.
        if (mode2 != 0x40000000) {
            int paddedHeight = getPaddingTop() + totalHeight;
            heightSize = getPaddingBottom() + paddedHeight;
        }

        setMeasuredDimension(widthSize, heightSize);
    }

    public FlowLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public FlowLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, 0);
        this.rows = new ArrayList();
        this.lineHeights = new ArrayList();
        this.lineWidths = new ArrayList();
        this.currentLine = new ArrayList();

        // Attribute index 1 gives the alignment, with -1 (left) as the default.
        TypedArray styledAttributes = context.obtainStyledAttributes(attributeSet, AttrIds3.switchAttrs);
        this.layoutDirection = styledAttributes.getInt(1, -1);
        Locale locale = Locale.getDefault();
        int zero = LocaleConstants.UNSET;

        // Mirror the alignment for right-to-left locales
        if (TextUtils.getLayoutDirectionFromLocale(locale) == 1) {
            if (this.layoutDirection == -1) {
                this.layoutDirection = 1;
            } else if (this.layoutDirection == 1) {
                this.layoutDirection = -1;
            }
        }

        // A TypedArray must be recycled once read and not used afterwards.
        styledAttributes.recycle();
    }
}
