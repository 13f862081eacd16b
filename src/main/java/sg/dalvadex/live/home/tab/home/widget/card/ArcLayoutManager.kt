package sg.dalvadex.live.home.tab.home.widget.card

import androidx.recyclerview.widget.RecyclerView
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.round
import kotlin.math.sin

class ArcLayoutManager(
    private val itemWidth: Int,
    private val itemHeight: Int
) : RecyclerView.LayoutManager() {

    private var scrollOffset = 0

    /** Radius of the arc the cards sit on: three and a half card heights. */
    val mRadius: Float = itemHeight * 3.5f
    /**
     * For itemWidth 300 this is 810 - 100 = 710. This x is the reference point that the spacing
     * below is measured from.
     */
    private val baseOffset by lazy { itemWidth * 2.7f - itemWidth / 3f }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
    }

    /**
     * 布局子视图
     */
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        recycler ?: return
        // With itemCount at zero, layoutCards would call mod(0), and Int.mod(0) throws.
        if (itemCount == 0) {
            detachAndScrapAttachedViews(recycler)
        } else {
            layoutCards(recycler)
        }
    }

    /**
     * 滑动处理
     */
    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State?): Int {
        // The whole dx is always taken, and the offset wraps by itemCount * itemWidth at most once per
        // call. For example, with itemWidth 100 and itemCount 5, the bounds are -50 and 450, so 460
        // becomes -40.
        scrollOffset += dx
        val maxLeftOver = itemWidth / 2
        val maxOffset = itemCount * itemWidth - maxLeftOver
        val minOffset = -maxLeftOver
        if (scrollOffset >= maxOffset) { // 左越界，移过最大距离后，偏移重置
            scrollOffset -= itemCount * itemWidth
        } else if (scrollOffset < minOffset) { // 右越界，移过最大距离后，偏移重置
            scrollOffset += itemCount * itemWidth
        }
        layoutCards(recycler)
        return dx
    }

    /**
     * 重新测量、布局子视图
     */
    private fun layoutCards(recycler: RecyclerView.Recycler) {
        // 先将所有子视图移除并缓存
        detachAndScrapAttachedViews(recycler)

        // 计算当前居中卡片的下标
        val itemWidth = itemWidth.toFloat()
        // Kotlin mod with a positive divisor never goes negative, so a negative scrollOffset still
        // gives an index in 0 until itemCount.
        val scrolledIndex = round(scrollOffset / itemWidth).toInt().mod(itemCount)

        val showMax = 2 // 单侧可见的项个数

        for (index in (scrolledIndex - showMax)..(scrolledIndex + showMax)) {
            // 左右，均可再显示 showMax 个item
            val itemPosOriginal = (baseOffset - scrollOffset.toFloat()) + itemWidth * index

            val absPos = if (index < 0) {
                index.mod(itemCount)
            } else if (index >= itemCount) {
                index % itemCount
            } else {
                index
            }

            // The centre card gets 5, its neighbours 4 and the outer ones 3, so nearer cards draw
            // on top.
            val translationZ = (showMax * 2 + 1 - abs(scrolledIndex - index)).toFloat()

            val itemView = recycler.getViewForPosition(absPos).apply {
                setTranslationZ(translationZ)
                addView(this)
                measureChildWithMargins(this, 0, 0)
            }

            // This is itemPosOriginal minus a tenth of its distance from baseOffset, so spacing
            // shrinks to 90%. A card one itemWidth from baseOffset lands at 0.9 * itemWidth.
            val itemPos = (itemPosOriginal - ((itemPosOriginal - baseOffset) / itemWidth * (itemWidth / 10f)))
            val itemLeft = itemPos - this.itemWidth / 2

            // 此处取弧度角 α = π - 2 * δ，且 cos(δ) = r / (2 * radius)
            val radius = mRadius.toDouble()
            // r / 2 / radius must stay within [-1, 1], otherwise acos returns NaN.
            val delta = acos(width.toDouble() / 2 / radius)
            // 第index个卡片的角度 = δ + α * (位置 / r)
            val angle = (PI - 2 * delta) * (itemPos / width.toDouble()) + delta
            // 第index个卡片顶部纵坐标 = radius - radius * sin(角度)
            val itemTop = (radius - sin(angle) * radius).toInt()
            // 第index个卡片角度转为度数、顺时针旋转，并减90度
            val itemDegrees = Math.toDegrees(angle).toFloat() - 90

            itemView.rotation = itemDegrees

            layoutDecoratedWithMargins(itemView, itemLeft.toInt(), itemTop, (itemLeft + itemWidth).toInt(), itemTop + itemHeight)
        }

        // toList() takes a snapshot, so the loop walks the views that were in scrapList at this
        // point.
        recycler.scrapList.toList().forEach {
            recycler.recycleView(it.itemView)
        }
    }
}
