/*
 * Lays out RecyclerView items on a grid of spanCount columns whose row height follows from the
 * column width and an aspect ratio. onLayoutChildren computes the column edges, then walks every
 * adapter position, packs each item into the first free slot for its column and row span, and
 * records a GridPlacement and the start position of each row. It then lays out rows from
 * firstLaidOutRow until the height is filled. While scrolling, scrollVerticallyBy adds the row at
 * the edge being exposed and removes a row that leaves the screen. layoutRow, removeRow and
 * updateVisibleRange keep the firstLaidOut/lastLaidOut positions and rows in step with the
 * attached children.
 */
package sg.dalvadex.live.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import sg.cymeza.voicechat.AttrIds3;
import sg.cymeza.voicechat.GridSmoothScroller;

/**
 * RecyclerView LayoutManager that lays out items in a grid where items may span several rows and columns.
 */
public class SpannedGridLayoutManager extends RecyclerView.LayoutManager {
    /**
     * Scratch Rect reused by layoutRow for each child's decoration insets, so no Rect is allocated
     * per child.
     */
    public final Rect decorInsets = new Rect();
    /**
     * Width over height of one cell. Row height is column width divided by this, so 1.5 with a 300
     * px column gives 200 px rows.
     */
    public float aspectRatio = 1.0f;
    /**
     * onLayoutChildren divides the width by this with integer division, so it must be at least 1.
     */
    public int spanCount = 1;
    public int rowHeight;

    // Keys are item adapter positions
    public SparseArray<GridPlacement> itemPlacements;

    // Indexed by row; holds the adapter position each row starts at
    public ArrayList rowStarts;

    /**
     * Left x of each column, plus one extra entry holding the right edge of the last column, so a
     * span from column c covering n columns reaches from columnOffsets[c] to columnOffsets[c + n].
     */
    public int[] columnOffsets;

    /**
     * Children are attached in adapter order starting at firstLaidOutPosition, so child index =
     * position - firstLaidOutPosition; findViewByPosition and removeRow depend on this.
     */
    public int firstLaidOutPosition;
    public int firstLaidOutRow;
    public int lastLaidOutPosition;
    public int lastLaidOutRow;
    /**
     * One past the lowest row any item covers, taken from the column vacancies after placement.
     */
    public int rowCount;

    /**
     * Set by scrollToPosition so the next onLayoutChildren anchors at firstLaidOutRow instead of
     * keeping the current child offset; cleared once used.
     */
    public boolean pendingScroll;

    /**
     * Reads the span count and an aspect ratio text "w:h", so "16:9" gives about 1.78. A missing,
     * malformed or non-positive ratio throws IllegalArgumentException. The TypedArray is recycled
     * on both the success and the failure path.
     */
    public SpannedGridLayoutManager(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, AttrIds3.sheetAttrs, defStyleAttr, defStyleRes);
        spanCount = a.getInt(2 , 1);
        String aspectRatioString = a.getString(1);

        if (aspectRatioString != null) {
            int index = aspectRatioString.indexOf(':');
            // Requires a colon that is neither missing nor the last character, so both halves can
            // be parsed.
            if (index >= 0 && index < aspectRatioString.length() - 1) {
                String dividendStr = aspectRatioString.substring(0, index);
                String divisorStr = aspectRatioString.substring(index + 1);
                if (dividendStr.length() > 0 && divisorStr.length() > 0) {
                    try {
                        float dividend = Float.parseFloat(dividendStr);
                        float divisor = Float.parseFloat(divisorStr);
                        // Zero or negative halves fall through to the exception below, which also
                        // keeps the division defined.
                        if (dividend > 0 && divisor > 0) {
                            aspectRatio = Math.abs(dividend / divisor);
                            a.getInt(0, 1);
                            a.recycle();
                            setAutoMeasureEnabled(true);
                            return;
                        }
                    } catch (final NumberFormatException ignored) {
                        // invalid number, reported below
                    }
                }
            }
        }

        a.recycle();
        throw new IllegalArgumentException("Could not parse aspect ratio: '" + aspectRatioString + "'");
    }

    /**
     * Shrinks an EXACTLY or AT_MOST measure spec by the given insets.
     */
    public static int shrinkMeasureSpec(int measureSpec, int leftInsetPx, int rightInsetPx) {
        // With no insets the spec is returned as is.
        if (leftInsetPx == 0 && rightInsetPx == 0) return measureSpec;
        int mode = View.MeasureSpec.getMode(measureSpec);
        // An UNSPECIFIED spec carries no usable size and is returned unchanged. For example,
        // EXACTLY 300 with insets 8 and 8 becomes EXACTLY 284.
        if (mode != View.MeasureSpec.EXACTLY && mode != View.MeasureSpec.AT_MOST) return measureSpec;
        int size = View.MeasureSpec.getSize(measureSpec) - leftInsetPx - rightInsetPx;
        return View.MeasureSpec.makeMeasureSpec(size, mode);
    }

    /**
     * rowVacancies[c] is the first row at which column c is free again. A span fits at row only
     * when every column it covers is free by then.
     */
    private static boolean columnsFree(int[] rowVacancies, int column, int columnSpan, int row) {
        for (int i = 0; i < columnSpan; i++) {
            if (rowVacancies[column + i] > row) return false;
        }
        return true;
    }

    @NonNull
    @Override
    public final RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @NonNull
    @Override
    public final RecyclerView.LayoutParams generateLayoutParams(@NonNull Context context, @Nullable AttributeSet attrs) {
        return new LayoutParams(context, attrs);
    }

    @NonNull
    @Override
    public final RecyclerView.LayoutParams generateLayoutParams(@NonNull ViewGroup.LayoutParams layoutParams) {
        // Margins are kept when the source carries them.
        return layoutParams instanceof ViewGroup.MarginLayoutParams ?
                new LayoutParams((ViewGroup.MarginLayoutParams) layoutParams) :
                new LayoutParams(layoutParams);
    }

    @Override
    public final boolean checkLayoutParams(@NonNull RecyclerView.LayoutParams lp) {
        // Returning false for other types makes RecyclerView convert them through
        // generateLayoutParams. layoutRow and onLayoutChildren rely on this when they cast
        // children's params.
        return lp instanceof LayoutParams;
    }

    @Override
    public final boolean canScrollVertically() {
        return true;
    }

    @Override
    public final void onLayoutChildren(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state) {
        // Calculate dimensions
        int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // Integer division already floors. For example, 1000 px over 3 spans gives 333, and with
        // an aspect ratio of 1.5 the row height is 222.
        int columnWidth = (int) Math.floor(availableWidth / spanCount);
        rowHeight = (int) Math.floor(columnWidth * (1.0f / aspectRatio));
        columnOffsets = new int[spanCount + 1];

        availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // The leftover pixels are spread so the columns add up to the full width. With 1000 px and
        // 3 spans, the accumulator reaches 3 only at i = 3, so the widths are 333, 333 and 334.
        // With 1001 px the widths are 334, 333 and 334.
        int widthPerSpanUnit = availableWidth / spanCount;
        int remainderWidth = availableWidth % spanCount;

        columnOffsets[0] = getPaddingLeft();
        int fractionAccumulator = 0;
        for (int i = 1; i <= spanCount; i++) {
            int offset = widthPerSpanUnit;
            fractionAccumulator += remainderWidth;
            if (fractionAccumulator > 0 && (spanCount - fractionAccumulator) < remainderWidth) {
                offset++;
                fractionAccumulator -= spanCount;
            }
            columnOffsets[i] = columnOffsets[i - 1] + offset;
        }

        int itemCount = state.getItemCount();

        // Initialize cache
        itemPlacements = new SparseArray<>(itemCount);
        rowStarts = new ArrayList<>();
        // Row 0 always starts at position 0.
        addRowStart(0, 0);

        // Setup initial layout state
        int[] rowVacancies = new int[spanCount];
        int column = 0;
        int row = 0;

        // Determine item placements
        for (int adapterPosition = 0; adapterPosition < itemCount; adapterPosition++) {
            if (recycler.convertPreLayoutPositionToPostLayout(adapterPosition) == -1) {
                throw null;
            }

            // Find the view to get span info
            SpanSize spanSize = SpanSize.DEFAULT;
            for (int index = 0; index < getChildCount(); index++) {
                View child = getChildAt(index);
                int pos = getPosition(child);

                if (adapterPosition == pos) {
                    LayoutParams lp = (LayoutParams) child.getLayoutParams();
                    spanSize = new SpanSize(lp.columnSpan, lp.rowSpan);
                    break;
                }
            }

            // A span wider than the grid is cut to spanCount so the search below can always find a
            // slot.
            if (spanSize.columnSpan > spanCount) spanSize.columnSpan = spanCount;

            boolean moved = false;
            // Moves right until every column of the span is free at this row. When the span would pass
            // the last column, it wraps to the next row.
            while (!moved) {
                // With 3 columns and two items each 2 wide, item 0 lands at column 0, row 0, and
                // column becomes 2. Item 1 would end past column 3, so it wraps to row 1, column
                // 0, and row 1 is recorded as starting at position 1.
                if (column + spanSize.columnSpan > spanCount) {
                    column = 0;
                    row++;
                    addRowStart(row, adapterPosition);
                } else if (columnsFree(rowVacancies, column, spanSize.columnSpan, row)) {
                    moved = true;
                    itemPlacements.put(adapterPosition, new GridPlacement(row, spanSize.rowSpan, column, spanSize.columnSpan));
                    for (int i = 0; i < spanSize.columnSpan; i++) {
                        // The covered columns stay busy until the row just past this item's span.
                        rowVacancies[column + i] = row + spanSize.rowSpan;
                    }

                    // Rows covered by a tall item get the same start position as the item's first
                    // row. getRowEnd, layoutRow and the fill loops then treat them as one band.
                    // For example, an item at row 2 with rowSpan 2 where row 2 starts at 5 records
                    // row 3 as starting at 5 too.
                    if (spanSize.rowSpan > 1) {
                        int rowStart = getRowStart(row);
                        for (int i = 1; i < spanSize.rowSpan; i++) {
                            addRowStart(row + i, rowStart);
                        }
                    }
                } else {
                    column++;
                }
            }

            // The next item's search starts right after this item on the same row.
            column += spanSize.columnSpan;
        }

        // Calculate total row count
        rowCount = rowVacancies[0];
        for (int space : rowVacancies) {
            if (space > rowCount) rowCount = space;
        }

        // An empty adapter leaves no views and resets the range to row 0.
        if (state.getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);
            firstLaidOutRow = 0;
            updateVisibleRange();
            return;
        }

        // Handle scroll position
        int anchorPosition;
        int anchorTop;
        // For a pending jump, anchorTop is the y of row 0, chosen so firstLaidOutRow lands at the
        // top padding. For example, row 4 with 200 px rows and no padding gives -800.
        if (pendingScroll) {
            anchorPosition = 0;
            anchorTop = getPaddingTop();
            anchorTop -= firstLaidOutRow * rowHeight;
            pendingScroll = false;
        } else if (getChildCount() == 0) {
            anchorPosition = 0;
            anchorTop = getPaddingTop();
        } else {
            anchorPosition = getDecoratedTop(getChildAt(0));
            anchorTop = anchorPosition - (firstLaidOutRow * rowHeight);
            updateVisibleRange();
        }

        detachAndScrapAttachedViews(recycler);
        // The space left to fill is measured from the first child's top, or from 0 on a fresh or
        // jumped layout.
        int remainingSpace = getHeight() - anchorPosition;
        int remainingRecyclableSpace = remainingSpace;
        int fillRow = firstLaidOutRow;
        // layoutRow returns the height of a whole band. fillRow then skips every row sharing the
        // same start so tall items are not laid out twice.
        while (remainingRecyclableSpace > 0 && fillRow < rowStarts.size()) {
            int consumedSpace = layoutRow(fillRow, anchorTop, recycler, state);
            remainingRecyclableSpace -= consumedSpace;
            int rowStart = getRowStart(fillRow);
            do {
                fillRow++;
            } while (fillRow < rowStarts.size() && getRowStart(fillRow) == rowStart);
        }
    }

    @Override
    public final int computeVerticalScrollOffset(@NonNull RecyclerView.State state) {
        if (getChildCount() == 0) return 0;

        // Pixels scrolled equal the rows above the first laid-out row plus how far the first child
        // sits above the top padding.
        return firstLaidOutRow * rowHeight + getPaddingTop() - getDecoratedTop(getChildAt(0));
    }

    @Override
    public final int computeVerticalScrollRange(@NonNull RecyclerView.State state) {
        return rowStarts.size() * rowHeight + getPaddingTop() + getPaddingBottom();
    }

    @Override
    public final int computeVerticalScrollExtent(@NonNull RecyclerView.State state) {
        return getHeight();
    }

    @Override
    public final void scrollToPosition(int position) {
        // A position past the end is clamped to the last item. updateVisibleRange may pull the row
        // up so the screen stays full, and the views are dropped so the next layout starts at that
        // row.
        firstLaidOutRow = getItemRow(position >= getItemCount() ? getItemCount() - 1 : position);
        updateVisibleRange();
        pendingScroll = true;
        removeAllViews();
        requestLayout();
    }

    @Override
    public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // The target is clamped to the last item before GridSmoothScroller takes over.
        int clampedPosition = position >= getItemCount() ? getItemCount() - 1 : position;
        GridSmoothScroller smoothScroller = new GridSmoothScroller(this, recyclerView.getContext());
        smoothScroller.setTargetPosition(clampedPosition);
        startSmoothScroll(smoothScroller);
    }

    @Override
    public final View findViewByPosition(int position) {
        // Works only because children are attached in adapter order with no gaps inside the
        // laid-out range.
        if (position < firstLaidOutPosition || position > lastLaidOutPosition) return null;
        return getChildAt(position - firstLaidOutPosition);
    }

    @Override
    public final int scrollVerticallyBy(int dy, @NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state) {
        if (getChildCount() == 0 || dy == 0) return 0;

        int anchorTop = getDecoratedTop(getChildAt(0));

        // When row 0 is showing, the upward scroll is limited so it stops at the top padding. For
        // example, with padding 0, a first child at -30 and dy -50, dy becomes -30.
        if (dy < 0) {
            // Scrolling up
            if (firstLaidOutRow == 0) {
                dy = Math.max(dy, -(getPaddingTop() - anchorTop));
            }
            // insetTop is the y of row 0, so layoutRow places the previous row just above the
            // current first row.
            if (anchorTop - dy >= 0) {
                int previousRow = firstLaidOutRow - 1;
                if (previousRow >= 0) {
                    int rowTop = firstLaidOutRow * rowHeight;
                    int insetTop = anchorTop - rowTop;
                    layoutRow(previousRow, insetTop, recycler, state);
                }
            }
            // The last band is dropped once its top would move below the bottom edge.
            int itemPosition = getRowStart(lastLaidOutRow);
            View child = getChildAt(itemPosition - firstLaidOutPosition);
            int top = getDecoratedTop(child);
            if (top - dy > getHeight()) {
                removeRow(lastLaidOutRow, recycler, state);
            }
        } else {
            // Scrolling down
            int lastBottom = getDecoratedBottom(getChildAt(getChildCount() - 1));
            // At the last item, dy is limited to the remaining overflow plus the bottom padding.
            // For example, a last bottom of 1050 with a height of 1000 and padding 20 allows at
            // most 70.
            if (lastLaidOutPosition == getItemCount() - 1) {
                int overScroll = lastBottom - getHeight();
                dy = Math.min(dy, Math.max(getPaddingBottom() + overScroll, 0));
            }
            if (lastBottom - dy < getHeight()) {
                int nextRow = lastLaidOutRow + 1;
                while (nextRow < rowStarts.size() && getRowStart(nextRow) == getRowStart(lastLaidOutRow)) nextRow++;
                if (nextRow < rowStarts.size()) {
                    int rowTop = firstLaidOutRow * rowHeight;
                    int insetTop = anchorTop - rowTop;
                    layoutRow(nextRow, insetTop, recycler, state);
                }
            }
            // The first band is dropped once the bottom of its last item would pass above the top
            // edge.
            int itemPosition = getRowEnd(firstLaidOutRow, state);
            View child = getChildAt(itemPosition - firstLaidOutPosition);
            int bottom = getDecoratedBottom(child);
            if (bottom - dy < 0) {
                removeRow(firstLaidOutRow, recycler, state);
            }
        }
        // The possibly clamped dy is both applied and returned, so RecyclerView sees only the
        // distance actually moved.
        offsetChildrenVertical(-dy);
        return dy;
    }

    @Override
    public final void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        // A new adapter invalidates every cached placement and the visible range; the next
        // onLayoutChildren rebuilds them.
        removeAllViews();
        itemPlacements = null;
        rowStarts = null;
        firstLaidOutPosition = 0;
        firstLaidOutRow = 0;
        lastLaidOutPosition = 0;
        lastLaidOutRow = 0;
        rowHeight = 0;
        pendingScroll = false;
    }

    public final int getRowStart(int rowIndex) {
        return (int) rowStarts.get(rowIndex);
    }

    /**
     * Returns the last adapter position in the band that starts at rowIndex: one before the next
     * row with a different start, or the last item when no such row exists. For example, starts
     * [0, 0, 3] with rowIndex 0 give 2.
     */
    public final int getRowEnd(int rowIndex, @NonNull RecyclerView.State state) {
        // Find the start position of the next row
        int start = getRowStart(rowIndex);
        int rowIterator = rowIndex;

        do {
            rowIterator++;
        } while (rowIterator < rowStarts.size() && getRowStart(rowIterator) == start);

        return rowIterator == rowStarts.size() ? state.getItemCount() - 1 : getRowStart(rowIterator) - 1;
    }

    public final int getItemRow(int position) {
        // Positions past the cached placements give -1. Comparing against size works because the
        // keys run from 0 without gaps.
        return position < itemPlacements.size() ? itemPlacements.get(position).row : -1;
    }

    public final int layoutRow(int row, int offsetTop, @NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state) {
        int start = getRowStart(row);
        int end = getRowEnd(row, state);

        // Rows above the first laid-out row are added at the front
        int viewIndex = row < firstLaidOutRow ? 0 : getChildCount();
        boolean hasRemoved = false;

        for (int position = start; position <= end; position++) {
            View view = recycler.getViewForPosition(position);
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            // A row holding a removed item is still laid out but reports no consumed space.
            hasRemoved |= lp.isItemRemoved();

            // Get item placement
            GridPlacement clp = itemPlacements.get(position);

            // Set up child view
            addView(view, viewIndex);

            // Size child view - calculate width based on column offsets and span
            int availableWidth = columnOffsets[clp.column + clp.columnSpan] - columnOffsets[clp.column];
            // The cell width comes from the column edges. For example, column 1 with span 2 and
            // offsets [0, 333, 666, 1000] gets 667.
            int childWidthSpec = getChildMeasureSpec(availableWidth, View.MeasureSpec.EXACTLY, 0, lp.width, false);

            // Height covers rowSpan rows of rowHeight
            int availableHeight = rowHeight * clp.rowSpan;
            int childHeightSpec = getChildMeasureSpec(availableHeight, View.MeasureSpec.EXACTLY, 0, lp.height, true);

            Rect insets = decorInsets;
            calculateItemDecorationsForChild(view, insets);
            RecyclerView.LayoutParams lpw = (RecyclerView.LayoutParams) view.getLayoutParams();
            // Margins and decoration insets are taken off the EXACTLY specs, so the decorated
            // child fits its cell.
            int adjustedWidth = shrinkMeasureSpec(childWidthSpec, lpw.leftMargin + insets.left, lpw.rightMargin + insets.right);
            int adjustedHeight = shrinkMeasureSpec(childHeightSpec, lpw.topMargin + insets.top, lpw.bottomMargin + insets.bottom);
            view.measure(adjustedWidth, adjustedHeight);

            // Place child view
            int left = columnOffsets[clp.column] + lp.leftMargin;
            // offsetTop is the y of row 0, so each item sits at its own row times rowHeight below
            // it.
            int top = offsetTop + clp.row * rowHeight + lp.topMargin;
            int right = left + getDecoratedMeasuredWidth(view);
            int bottom = top + getDecoratedMeasuredHeight(view);
            layoutDecorated(view, left, top, right, bottom);

            // The placement's spans are written back into the child's params, which
            // onLayoutChildren reads on the next pass.
            lp.columnSpan = clp.columnSpan;
            lp.rowSpan = clp.rowSpan;

            viewIndex++;
        }

        // The laid-out range only grows here; removeRow shrinks it.
        if (start < firstLaidOutPosition) {
            firstLaidOutPosition = start;
            firstLaidOutRow = getItemRow(start);
        }
        if (end > lastLaidOutPosition) {
            lastLaidOutPosition = end;
            lastLaidOutRow = getItemRow(end);
        }

        if (hasRemoved) {
            // Rows with removed items don't count as consumed space
            return 0;
        }

        // Return the space consumed by the row
        GridPlacement frlp = itemPlacements.get(start);
        GridPlacement lrlp = itemPlacements.get(end);
        // Band height in rows times rowHeight. For example, a first item at row 2 and a last item
        // at row 2 with rowSpan 2 give 2 rows.
        return (lrlp.row + lrlp.rowSpan - frlp.row) * rowHeight;
    }

    /**
     * Adds a row's start position to the cache unless the row is already cached.
     */
    public final void addRowStart(int row, int start) {
        // Appends only when row is the next uncached row, so the first start recorded for a row is
        // kept.
        if (rowStarts.size() < row + 1) {
            rowStarts.add(start);
        }
    }

    public final void removeRow(int row, @NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state) {
        int start = getRowStart(row);
        int end = getRowEnd(row, state);
        // Removes from the end back to the start, so the child indices still to be removed do not
        // shift.
        for (int position = end; position >= start; position--) {
            removeAndRecycleViewAt(position - firstLaidOutPosition, recycler);
        }
        // The range is narrowed from whichever edge the removed row was on.
        if (row == firstLaidOutRow) {
            firstLaidOutPosition = end + 1;
            firstLaidOutRow = getItemRow(firstLaidOutPosition);
        }
        if (row == lastLaidOutRow) {
            lastLaidOutPosition = start - 1;
            lastLaidOutRow = getItemRow(lastLaidOutPosition);
        }
    }

    /**
     * Clamps the first laid-out row so the remaining rows can fill the screen and resets the laid-out range to it.
     */
    public final void updateVisibleRange() {
        // Number of rows visible at any one time
        int visibleRows = (int) Math.ceil((float) getHeight() / rowHeight) + 1;

        // maxRow is the row of the item starting the band visibleRows from the end, so a jump
        // cannot leave empty space below. It is 0 when all rows fit.
        int maxRow = rowCount < visibleRows ? 0 : getItemRow(getRowStart(rowCount - visibleRows));
        if (firstLaidOutRow > maxRow) {
            firstLaidOutRow = maxRow;
        }

        // The range collapses to the start of the first row, and layoutRow widens it again as rows
        // are added.
        firstLaidOutPosition = getRowStart(firstLaidOutRow);
        lastLaidOutPosition = firstLaidOutPosition;
        lastLaidOutRow = firstLaidOutRow;
    }

    /**
     * Holds settings for an item in a spanned grid layout.
     */
    public static final class LayoutParams extends RecyclerView.LayoutParams {
        /**
         * Spans of this item, overwritten by layoutRow with the placement it received.
         */
        public int rowSpan;
        public int columnSpan;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }
    }

    /**
     * Manages an item's row and column span.
     */
    public static final class SpanSize {
        /**
         * Shared 1x1 span used for positions with no attached view.
         */
        public static final SpanSize DEFAULT = new SpanSize(1, 1);

        public final int rowSpan;
        /**
         * Not final because onLayoutChildren clamps it to spanCount.
         */
        public int columnSpan;

        public SpanSize(int columnSpan, int rowSpan) {
            this.columnSpan = columnSpan;
            this.rowSpan = rowSpan;
        }
    }

    /**
     * Manages an item's current row, column, row span, and column span.
     */
    public static final class GridPlacement {
        /**
         * Placement computed once per layout pass and looked up by adapter position in layoutRow
         * and getItemRow.
         */
        public final int row;
        public final int rowSpan;
        public final int column;
        public final int columnSpan;

        public GridPlacement(int row, int rowSpan, int column, int columnSpan) {
            this.row = row;
            this.rowSpan = rowSpan;
            this.column = column;
            this.columnSpan = columnSpan;
        }
    }
}
