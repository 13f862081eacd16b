/*
 * Places RecyclerView children left to right in rows that wrap when the next item would pass the
 * content width, and scrolls the result vertically. onLayoutChildren measures items in order,
 * gathers them as FlowItems with content-coordinate rects in currentRow, and passes each complete
 * row to finishRow. finishRow applies horizontal alignment, vertical centring and right-to-left
 * mirroring, then stores the row in rows. attachVisibleRows attaches only the rows that meet the
 * viewport shifted by scrollOffset and recycles the rest; scrollVerticallyBy clamps that offset
 * against totalHeight and calls it again. maxLines limits the row count, and scrollTargetProvider
 * can keep room on the last allowed row for one chosen item.
 */
package sg.ixvalin.live.uicustom.layout.taglayout

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import sg.cymeza.voicechat.ListUtils
import sg.cymeza.voicechat.LogFacade

open class FlowLayoutManager : RecyclerView.LayoutManager() {
    var leftPadding = 0
    var topPadding = 0
    var rightPadding = 0
    var contentWidth = 0
    /**
     * Distance scrolled from the top of the content; it is reset to 0 only when the adapter has no
     * items.
     */
    var scrollOffset = 0
    /**
     * Scroll limit for scrollVerticallyBy; it is raised to at least the viewport height at the end
     * of each full layout.
     */
    var totalHeight = 0
    /**
     * Returns the index of an item to place at the end of the last allowed row; values outside 0
     * until itemCount are ignored.
     */
    var scrollTargetProvider: (() -> Int)? = null
    /**
     * The row being filled; finishRow moves it into rows and replaces it with an empty row.
     */
    var currentRow = FlowRow()
    val rows = ArrayList<FlowRow>()
    var maxLines = Int.MAX_VALUE
    var alignment = -1

    /**
     * With auto-measure, RecyclerView runs layout while measuring a wrap_content view, so
     * onLayoutChildren can run during measure.
     */
    final override fun isAutoMeasureEnabled(): Boolean {
        return true
    }

    final override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        // -2 is WRAP_CONTENT, used for both width and height.
        return RecyclerView.LayoutParams(-2, -2)
    }

    final override fun onLayoutChildren(
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State
    ) {
        // Each layout rebuilds all rows from scratch and reuses only padding and contentWidth from
        // earlier passes.
        totalHeight = 0
        var top = this.topPadding
        this.currentRow = FlowRow()
        val list = this.rows
        list.clear()
        if (this.itemCount == 0) {
            detachAndScrapAttachedViews(recycler)
            this.scrollOffset = 0
            return
        }
        // A pre-layout pass with no attached children returns here, with rows already cleared.
        if (this.childCount == 0 && state.isPreLayout) {
            return
        }
        detachAndScrapAttachedViews(recycler)
        // Padding and contentWidth are re-read only when childCount is 0; otherwise the earlier values
        // are kept.
        if (this.childCount == 0) {
            this.leftPadding = getPaddingLeft()
            this.rightPadding = getPaddingRight()
            this.topPadding = getPaddingTop()
            // For example, width of 1080 with 24 padding on each side gives a contentWidth of 1032.
            this.contentWidth = width - leftPadding - rightPadding
        }
        val provider: (() -> Int)? = this.scrollTargetProvider
        var targetIndex = -1
        var reservedWidth = 0
        if (provider != null) {
            targetIndex = provider.invoke()
            // Only an index in 0 until itemCount reserves width. A GONE target measures null and
            // reserves 0, which turns off the last-row logic below.
            if (targetIndex in 0..<itemCount) {
                reservedWidth = FlowLayoutManager.measureChild(recycler, this, targetIndex, null)?.first ?: 0
            }
        }
        val count = itemCount
        // Once set, the remaining slot of the last allowed row is given to the target item
        var useTarget = false
        var rowWidth = 0
        var rowHeight = 0
        // Example with maxLines 2, contentWidth 1000 and reservedWidth 150: on the second row with
        // rowWidth 800, an item of width 100 gives 1050 > 1000, so it is skipped; the next pass
        // places targetIndex at 800..950, finishes that row and stops.
        for (index in 0 until count) {
            val position = if (useTarget) targetIndex else index
            // The view is fetched before measuring; a GONE item is skipped by continue and never
            // added.
            val view = recycler.getViewForPosition(position)
            val size: Pair<Int, Int> =
                FlowLayoutManager.measureChild(recycler, this, position, view) ?: continue
            var width = size.first
            val height = size.second
            // Reservation applies only while filling the row at index maxLines - 1, the last
            // allowed one, and never to the target itself.
            if (reservedWidth > 0 && list.size == this.maxLines - 1 && position != targetIndex) {
                // An item that alone fills the full width has its cell narrowed to leave exactly
                // reservedWidth: 1000 - 150 gives 850, and the target follows it.
                if (rowWidth == 0 && width == this.contentWidth) {
                    width = this.contentWidth - reservedWidth
                    useTarget = true
                } else {
                    if ((rowWidth + width + reservedWidth > this.contentWidth)) {
                        useTarget = true
                        continue
                    }
                }
            }
            // A wrap finishes the previous row at its own width; if that was the maxLines-th row,
            // the item that did not fit is left out and layout stops.
            if ((rowWidth + width > this.contentWidth)) {
                this.finishRow(rowWidth)
                if (list.size == this.maxLines) {
                    break
                }
                top += rowHeight
                this.totalHeight += rowHeight
                rowWidth = 0
                rowHeight = 0
            }
            val rect =
                Rect(
                    leftPadding + rowWidth, top,
                    leftPadding + rowWidth + width, top + height
                )
            rowWidth += width
            rowHeight = Math.max(rowHeight, height)
            val item = FlowItem()
            item.height = height
            item.view = view
            item.rect = rect
            currentRow.cells.add(item)
            // The row's top and height are refreshed for every cell, so the row height ends up
            // equal to its tallest cell.
            currentRow.top = top.toFloat()
            currentRow.height = rowHeight.toFloat()
            // Placing the last item or the target ends the pass; with the target, this happens
            // even when later items remain.
            if (position == itemCount - 1 || position == targetIndex) {
                this.finishRow(rowWidth)
                totalHeight += rowHeight
                break
            }
        }
        // Flushes a row left open when the loop ran out, for example when the final positions were
        // GONE and were skipped.
        if (currentRow.cells.isNotEmpty()) {
            this.finishRow(rowWidth)
            totalHeight += rowHeight
        }
        // This keeps maxOffset in scrollVerticallyBy from going negative when the content is
        // shorter than the view.
        totalHeight = Math.max(
            totalHeight,
            height - getPaddingBottom() - getPaddingTop()
        )
        this.attachVisibleRows(recycler, state)
    }

    final override fun scrollVerticallyBy(
        dy: Int,
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State
    ): Int {
        // Example: scrollOffset 100 and dy -250 give newOffset -150, so actualDy is -100 and the
        // offset lands on 0; the returned value tells RecyclerView how much was consumed.
        val newOffset = scrollOffset + dy
        val maxOffset = totalHeight - (height - getPaddingBottom() - getPaddingTop())
        val actualDy = when {
            newOffset < 0 -> -scrollOffset
            newOffset > maxOffset -> maxOffset - scrollOffset
            else -> dy
        }
        scrollOffset += actualDy
        // Attached children move by the applied amount, then attachVisibleRows lays out the rows
        // now in view and recycles those that left.
        offsetChildrenVertical(-actualDy)
        attachVisibleRows(recycler, state)
        return actualDy
    }

    fun attachVisibleRows(
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State
    ) {
        if (state.isPreLayout) {
            return
        }
        if (itemCount == 0) {
            return
        }
        // The window is in content coordinates, shifted by scrollOffset, so it can be compared
        // with row.top. It is inset by padding only when clipToPadding is true.
        val rect: Rect = if (clipToPadding) {
            Rect(
                getPaddingLeft(),
                getPaddingTop() + scrollOffset,
                width - getPaddingRight(),
                height - getPaddingBottom() + scrollOffset
            )
        } else {
            Rect(
                0, scrollOffset,
                width, height + scrollOffset
            )
        }
        for (indexed in ListUtils.withIndex(rows)) {
            val row = indexed.value
            val rowTop = row.top
            val rowBottom = row.height + rowTop
            // A row is shown if it overlaps the window at all; a window of 300..1100 and a row
            // from 1080 with height 60 overlap, so that row is attached.
            if (rowTop < rect.bottom && rect.top < rowBottom) {
                val iterator = row.cells.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    val view = item.view
                    val bounds = item.rect
                    // Each visible cell is measured again, then placed at its content rect minus
                    // scrollOffset, which converts it to on-screen coordinates.
                    measureChildWithMargins(view, 0, 0)
                    try {
                        addView(view)
                        layoutDecoratedWithMargins(
                            view,
                            bounds.left,
                            bounds.top - scrollOffset,
                            bounds.right,
                            bounds.bottom - scrollOffset
                        )
                    } catch (exception: Exception) {
                        // A failed add is only logged, and the loop moves on to the next cell.
                        LogFacade.warn("FlowLayoutManager", "addView failed", exception)
                    }
                }
            } else {
                val iterator = row.cells.iterator()
                while (iterator.hasNext()) {
                    removeAndRecycleView(iterator.next().view, recycler)
                }
            }
        }
    }

    fun finishRow(rowWidth: Int) {
        val offsetX: Int
        offsetX = when (alignment) {
            // Example with contentWidth 1000: a row of width 700 moves by 150 when centred and by
            // 300 when right-aligned; with width 701, integer division gives 149.
            0 -> (contentWidth - rowWidth) / 2
            1 -> contentWidth - rowWidth
            else -> 0
        }
        val iterator = currentRow.cells.iterator()
        while (iterator.hasNext()) {
            val flowItem = iterator.next()
            val rect = flowItem.rect
            // Centre the cell vertically within its row
            val dy = ((currentRow.height - flowItem.height) / 2 + currentRow.top - rect.top).toInt()
            // Example: with row height 60, a cell of height 45 and a cell top equal to the row
            // top, dy is 7.5, which toInt truncates to 7.
            rect.offset(offsetX, dy)
            // When layoutDirection is 1, each cell centre moves to width minus that centre; with width 1000, a centre
            // of 200 becomes 800.
            if (layoutDirection == 1) {
                // Mirror the cell horizontally around the centre
                rect.offset((width / 2 - rect.centerX()) * 2, 0)
            }
        }
        // The row is stored after all offsets are applied, so rows holds final content-coordinate
        // rects.
        rows.add(currentRow)
        currentRow = FlowRow()
    }

    inner class FlowItem {
        /**
         * Content coordinates, not shifted by scrollOffset; onLayoutChildren sets this and view
         * right after creating each FlowItem.
         */
        lateinit var rect: Rect
        lateinit var view: View
        /**
         * The cell's own measured height, compared with the row height when centring.
         */
        var height: Int = 0
    }

    inner class FlowRow {
        var top: Float = 0.0f
        var height: Float = 0.0f
        val cells = ArrayList<FlowItem>()
    }

    companion object {
        @JvmStatic
        fun measureChild(
            recycler: RecyclerView.Recycler,
            manager: FlowLayoutManager,
            index: Int,
            view: View?
        ): Pair<Int, Int>? {
            // When no view is passed, one is fetched from the recycler; onLayoutChildren uses this
            // to size the target before its loop.
            val child = view ?: recycler.getViewForPosition(index)
            // GONE children return null, so the layout loop skips them and a GONE target reserves
            // no width.
            if (child.visibility == View.GONE) {
                return null
            }
            manager.measureChildWithMargins(child, 0, 0)
            // Decorated sizes include the insets added by item decorations, so decoration spacing
            // counts toward each cell's width and height.
            return Pair(
                manager.getDecoratedMeasuredWidth(child),
                manager.getDecoratedMeasuredHeight(child)
            )
        }
    }
}
