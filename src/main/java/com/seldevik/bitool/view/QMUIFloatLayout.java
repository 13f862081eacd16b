/*
 * Flow layout that places children left to right, wraps them onto further lines, and shows only as
 * many as a limit allows. onMeasure decides the lines and stores per-line child counts and widths
 * and the number of children shown. onLayout reads those values back, so each layout pass relies
 * on the measure pass before it. maxLines holds the limit, which counts lines when limitMode is 0
 * and children when it is 1. Children over the limit get zero-size bounds, and GONE children are
 * skipped everywhere.
 */
package com.seldevik.bitool.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import sg.cymeza.voicechat.AttrIds;

public class QMUIFloatLayout extends ViewGroup {
    /**
     * Pixel gap between neighbours on a line; verticalSpacing is the pixel gap between lines.
     */
    public final int horizontalSpacing;
    public final int verticalSpacing;
    /**
     * Read from the styled attributes with a default of 3; only its lowest three bits choose the
     * horizontal placement in onLayout.
     */
    public final int gravity;
    /**
     * Lines used by the last measure pass; at least 1, even with no children.
     */
    public int lineCount;
    public int maxLines;
    /**
     * 0 makes maxLines a line limit and 1 makes it a child limit; the default is 0.
     */
    public int limitMode;
    public int visibleChildCount;
    /**
     * Per-line child counts from onMeasure, sized to the child count because every line holds at
     * least one child.
     */
    public int[] lineChildCounts;
    /**
     * Per-line content widths from onMeasure: the children plus the gaps between them, without a
     * trailing gap.
     */
    public int[] lineWidths;

    public QMUIFloatLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.maxLines = Integer.MAX_VALUE;
        // Indexes into AttrIds.attrs: 0 is gravity, 1 a line limit, 2 and 3 the spacings, and 4 a
        // child limit.
        TypedArray array = context.obtainStyledAttributes(attrs, AttrIds.attrs);
        this.horizontalSpacing = array.getDimensionPixelSize(2, 0);
        this.verticalSpacing = array.getDimensionPixelSize(3, 0);
        this.gravity = array.getInteger(0, 3);
        int limit;
        if ((limit = array.getInt(1, -1)) >= 0) {
            this.maxLines = limit;
            this.limitMode = 0;
            this.requestLayout();
        }

        // Read after the line limit, so when both attributes are set, the child limit and mode 1
        // win.
        if ((limit = array.getInt(4, -1)) >= 0) {
            this.maxLines = limit;
            this.limitMode = 1;
            this.requestLayout();
        }

        array.recycle();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childCount = this.getChildCount();
        // Reallocated on each measure, so counts and widths from an earlier pass never carry into
        // this one.
        this.lineChildCounts = new int[childCount];
        this.lineWidths = new int[childCount];
        int lastLine = 0;
        // Wrapping needs a known width, so it happens only for an exact width spec; other specs
        // take the single-line branch.
        if (widthMode == MeasureSpec.EXACTLY) {
            this.visibleChildCount = 0;
            int childLeft = this.getPaddingLeft();
            int childTop = this.getPaddingTop();
            int maxRight = width - this.getPaddingRight();
            int line = 0;
            int maxChildHeight = 0;

            for (int i = 0; i < childCount; i++) {
                int mode = this.limitMode;
                // Mode 1 stops once maxLines children are counted; mode 0 stops once the line
                // index reaches maxLines, so maxLines 0 counts nothing.
                if (mode == 1 && this.visibleChildCount >= this.maxLines || mode == 0 && line >= this.maxLines) {
                    break;
                }

                View child = this.getChildAt(i);
                if (child.getVisibility() != View.GONE) {
                    LayoutParams params = child.getLayoutParams();
                    child.measure(getChildMeasureSpec(widthMeasureSpec, this.getPaddingLeft() + this.getPaddingRight(), params.width),
                            getChildMeasureSpec(heightMeasureSpec, this.getPaddingTop() + this.getPaddingBottom(), params.height));
                    int childWidth = child.getMeasuredWidth();
                    // maxChildHeight is the tallest child measured so far across all lines, not
                    // per line, and it is updated before the wrap test.
                    maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
                    // A child that would pass the right edge starts a new line unless the current
                    // line is empty, so a child wider than the row still gets a line to itself.
                    if (childLeft + childWidth > maxRight && this.lineChildCounts[line] > 0) {
                        // With maxLines 2 in mode 0, the child that would open a third line finds
                        // line at 1 here; 1 + 1 >= 2, so measuring stops.
                        if (this.limitMode == 0 && line + 1 >= this.maxLines) {
                            break;
                        }

                        this.lineWidths[line] -= this.horizontalSpacing;
                        ++line;
                        childLeft = this.getPaddingLeft();
                        childTop += this.verticalSpacing + maxChildHeight;
                    }

                    this.lineChildCounts[line]++;
                    // The gap after each child is added now and taken back when its line closes.
                    this.lineWidths[line] += childWidth + this.horizontalSpacing;
                    childLeft += childWidth + this.horizontalSpacing;
                    ++this.visibleChildCount;
                }
            }

            int[] widths = this.lineWidths;
            // Guards the no-children case, where the arrays have length 0; otherwise the last line
            // keeps its trailing gap until it is trimmed here.
            if (widths.length > 0) {
                int lastWidth = widths[line];
                if (lastWidth > 0) {
                    widths[line] = lastWidth - this.horizontalSpacing;
                }
            }

            // Mode 0 is MeasureSpec.UNSPECIFIED and takes the content height; Integer.MIN_VALUE is
            // AT_MOST and caps the content height at the spec size; EXACTLY keeps the spec size.
            if (heightMode == 0) {
                height = childTop + maxChildHeight + this.getPaddingBottom();
            } else if (heightMode == Integer.MIN_VALUE) {
                height = Math.min(childTop + maxChildHeight + this.getPaddingBottom(), height);
            }

            lastLine = line;
        } else {
            // Not an exact width: lay all measured children out on a single line
            int totalWidth = this.getPaddingLeft() + this.getPaddingRight();
            this.visibleChildCount = 0;
            int maxChildHeight = 0;

            for (int i = 0; i < childCount; i++) {
                int mode = this.limitMode;
                // Only one line exists here, so mode 0 stops only when maxLines is below 1.
                if (mode == 1 ? this.visibleChildCount >= this.maxLines : mode == 0 && 1 > this.maxLines) {
                    break;
                }

                View child = this.getChildAt(i);
                if (child.getVisibility() != View.GONE) {
                    LayoutParams params = child.getLayoutParams();
                    child.measure(getChildMeasureSpec(widthMeasureSpec, this.getPaddingLeft() + this.getPaddingRight(), params.width),
                            getChildMeasureSpec(heightMeasureSpec, this.getPaddingTop() + this.getPaddingBottom(), params.height));
                    totalWidth += child.getMeasuredWidth();
                    maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
                    ++this.visibleChildCount;
                }
            }

            int visible = this.visibleChildCount;
            // Three visible children 40, 50 and 60 px wide, with 8 px spacing and no padding, give
            // 150 + 8 × 2 = 166.
            width = visible > 0 ? totalWidth + this.horizontalSpacing * (visible - 1) : totalWidth;
            height = maxChildHeight + this.getPaddingTop() + this.getPaddingBottom();
            if (this.lineChildCounts.length > 0) {
                // Everything is on one line, so line 0 gets every counted child; GONE ones are
                // skipped by onLayout.
                this.lineChildCounts[0] = this.visibleChildCount;
            }

            if (this.lineWidths.length > 0) {
                this.lineWidths[0] = width;
            }
        }

        this.setMeasuredDimension(width, height);
        int lines = lastLine + 1;
        if (this.lineCount != lines) {
            this.lineCount = lines;
        }

    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        // Only the low three bits of gravity choose the case: values 1 and 5 place lines from
        // lineChildCounts and lineWidths, and every other value flows the children again through
        // layoutWrapped.
        switch(this.gravity & 7) {
            case 1: {
                // Center each line horizontally
                int childTop = this.getPaddingTop();
                int line = 0;
                int childIndex = 0;
                int laidOut = 0;

                while (true) {
                    int[] counts = this.lineChildCounts;
                    // A line with no children marks the end, because measure fills lines in order.
                    if (line >= counts.length || counts[line] == 0) {
                        break;
                    }

                    // With width 300, padding 10 on each side and a 180 px line, the line starts
                    // at (300 - 20 - 180) / 2 + 10 = 60.
                    int childLeft = (width - this.getPaddingLeft() - this.getPaddingRight() - this.lineWidths[line]) / 2 + this.getPaddingLeft();
                    int inLine = 0;
                    int lineHeight = 0;

                    while (inLine < this.lineChildCounts[line]) {
                        View child = this.getChildAt(childIndex);
                        // GONE children advance childIndex without counting toward the line, which
                        // keeps childIndex in step with getChildAt.
                        if (child.getVisibility() == View.GONE) {
                            ++childIndex;
                            continue;
                        }

                        int childWidth = child.getMeasuredWidth();
                        int childHeight = child.getMeasuredHeight();
                        child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
                        lineHeight = Math.max(lineHeight, childHeight);
                        childLeft += childWidth + this.horizontalSpacing;
                        ++laidOut;
                        ++inLine;
                        ++childIndex;
                        if (laidOut == this.visibleChildCount) {
                            break;
                        }
                    }

                    if (laidOut == this.visibleChildCount) {
                        break;
                    }

                    childTop += lineHeight + this.verticalSpacing;
                    ++line;
                }

                int childCount = this.getChildCount();

                // Non-GONE children past the limit get zero-size bounds here, as they do in
                // layoutWrapped.
                for (; childIndex < childCount; ++childIndex) {
                    View child = this.getChildAt(childIndex);
                    if (child.getVisibility() != View.GONE) {
                        child.layout(0, 0, 0, 0);
                    }
                }

                return;
            }
            case 2:
            case 4:
            default:
                this.layoutWrapped(width);
                break;
            case 3:
                this.layoutWrapped(width);
                break;
            case 5: {
                // Align each line to the right edge
                int childTop = this.getPaddingTop();
                int line = 0;
                int childIndex = 0;
                int laidOut = 0;

                while (true) {
                    int[] counts = this.lineChildCounts;
                    if (line >= counts.length || counts[line] == 0) {
                        break;
                    }

                    // With the same numbers as the centred case, 300 - 10 - 180 puts the line's
                    // first child at 110.
                    int childLeft = width - this.getPaddingRight() - this.lineWidths[line];
                    int inLine = 0;
                    int lineHeight = 0;

                    while (inLine < this.lineChildCounts[line]) {
                        View child = this.getChildAt(childIndex);
                        if (child.getVisibility() == View.GONE) {
                            ++childIndex;
                            continue;
                        }

                        int childWidth = child.getMeasuredWidth();
                        int childHeight = child.getMeasuredHeight();
                        child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
                        lineHeight = Math.max(lineHeight, childHeight);
                        childLeft += childWidth + this.horizontalSpacing;
                        ++laidOut;
                        ++inLine;
                        ++childIndex;
                        if (laidOut == this.visibleChildCount) {
                            break;
                        }
                    }

                    if (laidOut == this.visibleChildCount) {
                        break;
                    }

                    childTop += lineHeight + this.verticalSpacing;
                    ++line;
                }

                int childCount = this.getChildCount();

                for (; childIndex < childCount; ++childIndex) {
                    View child = this.getChildAt(childIndex);
                    if (child.getVisibility() != View.GONE) {
                        child.layout(0, 0, 0, 0);
                    }
                }

                return;
            }
        }

    }

    /**
     * Redoes the wrapping from measured widths instead of reading lineChildCounts, and places only
     * the first visibleChildCount non-GONE children.
     */
    public final void layoutWrapped(int width) {
        int maxRight = width - this.getPaddingRight();
        int childLeft = this.getPaddingLeft();
        int childTop = this.getPaddingTop();
        int childCount = this.getChildCount();
        int laidOut = 0;
        int lineHeight = 0;

        for (int i = 0; i < childCount; i++) {
            View child = this.getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                if (laidOut < this.visibleChildCount) {
                    int childWidth = child.getMeasuredWidth();
                    int childHeight = child.getMeasuredHeight();
                    // The laidOut > 0 check keeps the first child on the top line, even when it is
                    // wider than the row.
                    if (childLeft + childWidth > maxRight && laidOut > 0) {
                        childLeft = this.getPaddingLeft();
                        childTop += lineHeight + this.verticalSpacing;
                        // Line height restarts for each line here, unlike the running maximum used
                        // in onMeasure.
                        lineHeight = 0;
                    }

                    child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
                    childLeft += childWidth + this.horizontalSpacing;
                    lineHeight = Math.max(lineHeight, childHeight);
                    ++laidOut;
                } else {
                    // Children beyond the limit are collapsed
                    child.layout(0, 0, 0, 0);
                }
            }
        }
    }
}
