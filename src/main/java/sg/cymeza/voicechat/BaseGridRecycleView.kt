/*
 * A RecyclerView base class that lays out its items with a GridLayoutManager and spaces them with
 * its own ItemDecoration. The constructor first reads span count, spacings and gravity from the
 * GridRecycleView styleable into the public fields. It then installs the layout manager and then
 * the decoration, in that order. The decoration reads the spacing fields and gravity from the view
 * each time it computes offsets. The span count, however, is fixed into the layout manager when
 * that manager is first built.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import sg.dalvadex.live.widget.`GridRecycleView$Companion$ItemGravity` as ItemGravity

/**
 * abstract 抽象父类
 */
abstract class BaseGridRecycleView : RecyclerView {

    /** 单行item数 */
    @JvmField
    var singleCount: Int = 0

    /**
     * Top inset in pixels, given only to items in the first span group.
     */
    @JvmField
    var topSpacing: Int = 0

    /**
     * Bottom inset in pixels, applied to every item.
     */
    @JvmField
    var bottomSpacing: Int = 0

    /**
     * Base horizontal gap in pixels, which the decoration splits between each item's left and
     * right sides.
     */
    @JvmField
    var itemSpacing: Int = 0

    @JvmField
    var edgeSpacing: Int = 0

    /**
     * Horizontal placement used only for items whose span size equals the span count; CENTER
     * unless the attribute selects another.
     */
    @JvmField
    var gravity: ItemGravity = ItemGravity.CENTER

    /**
     * The manager is built on first access, and the constructor first accesses it only after
     * parsing the attributes. So it takes the parsed singleCount, not the initial 0, and later
     * changes to singleCount do not reach it.
     */
    @JvmField
    val gridLayoutManager: Lazy<GridLayoutManager> =
        LazyUtils.lazyValue { GridLayoutManager(context, singleCount) }

    /**
     * Two-argument form used for XML inflation; it delegates with DEFAULT_VALUE as defStyle.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, DEFAULT_VALUE)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) :
        super(context, attrs, defStyle) {
        val spacingDecoration: Lazy<ItemSpacingDecoration> =
            LazyUtils.lazyValue { ItemSpacingDecoration(this) }
        // 获取 xml 属性
        with(ViewExtensions) {
            this@BaseGridRecycleView.withStyledAttributes(attrs, AttributeStyleable.GridRecycleView) { a ->
                singleCount = a.getInt(R.styleable.GridRecycleView_spanCount, 1)
                val resTop = R.styleable.GridRecycleView_spacingTop
                // Each dimension is read in pixels and defaults to 0 when the attribute is absent.
                topSpacing = a.getDimensionPixelSize(resTop, 0)
                val resBottom = R.styleable.GridRecycleView_spacingBottom
                bottomSpacing = a.getDimensionPixelSize(resBottom, 0)
                val resItems = R.styleable.GridRecycleView_spacingItems
                itemSpacing = a.getDimensionPixelSize(resItems, 0)
                val resEdge = R.styleable.GridRecycleView_spacingEdge
                edgeSpacing = a.getDimensionPixelSize(resEdge, 0)
                val index = R.styleable.GridRecycleView_layout_gravity
                // The attribute is used as an index into ItemGravity.values(); any index out of
                // range falls back to CENTER.
                gravity = ItemGravity.values().getOrElse(a.getInt(index, 0)) { ItemGravity.CENTER }
            }
        }
        // 绑定布局管理
        apply {
            layoutManager = gridLayoutManager.value
            // With no item animator, RecyclerView runs no add, remove or change animations for
            // this grid.
            itemAnimator = null
        }
        // 添加分隔
        apply {
            // Added after the layout manager is set, because getItemOffsets casts
            // parent.layoutManager to GridLayoutManager.
            addItemDecoration(spacingDecoration.value)
        }
    }

    /**
     * Computes each item's insets from the owning grid view's fields and the layout manager's span
     * data.
     */
    class ItemSpacingDecoration(gridView: BaseGridRecycleView) :
        ItemDecoration() {

        @JvmField val gridView: BaseGridRecycleView = gridView

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            // Relies on the GridLayoutManager set by the constructor; if any other layout manager
            // is set later, this cast throws.
            val layoutManager: GridLayoutManager =
                parent.layoutManager as GridLayoutManager
            val itemPosition: Int = parent.getChildAdapterPosition(view)
            val layoutParams: ViewGroup.LayoutParams? = view.getLayoutParams()
            val params: GridLayoutManager.LayoutParams = layoutParams as GridLayoutManager.LayoutParams
            // 单行 item
            val singleCount: Int = layoutManager.spanCount
            // 分隔属性
            val gravity = gridView.gravity
            val itemSpacing: Int = gridView.itemSpacing
            // 默认底部内边距
            outRect.bottom = gridView.bottomSpacing
            // 首位判断
            val oneValue: Int = layoutManager.spanSizeLookup.getSpanGroupIndex(itemPosition, layoutManager.spanCount)
            // Group index 0 is the first row, whatever the span sizes of the items in it.
            if (oneValue == 0) {
                // 顶部内边距
                outRect.top = gridView.topSpacing
            }
            // 水平边距
            if (params.spanSize == singleCount) {
                // Worked example for START/END: a parent 1080 wide, itemSpacing 20 and spanCount 4 gives
                // the far side (1080 + 20) / 4 = 275.
                when(gravity) {
                    // In CENTER mode, a full-width item gets itemSpacing on both sides.
                    ItemGravity.CENTER -> {
                        outRect.left = itemSpacing
                        outRect.right = itemSpacing
                    }
                    ItemGravity.START -> {
                        outRect.left = itemSpacing
                        // START keeps the left inset at itemSpacing and puts the large inset on
                        // the right.
                        outRect.right = (parent.width + itemSpacing) / layoutManager.spanCount
                    }
                    ItemGravity.END -> {
                        // END mirrors START: the large inset moves to the left.
                        outRect.left = (parent.width + itemSpacing) / layoutManager.spanCount
                        outRect.right = itemSpacing
                    }
                }
            } else {
                // In right-to-left layout the split is mirrored, so span index 0, which sits at
                // the right, gets the larger right inset.
                if (ViewUtils2.isRtl()) {
                    outRect.right =
                        ((layoutManager.spanCount - params.spanIndex).toFloat() /
                                layoutManager.spanCount.toFloat() *
                                itemSpacing.toFloat())
                            .toInt()
                    outRect.left =
                        (itemSpacing.toFloat() *
                                (layoutManager.spanCount + 1).toFloat() /
                                layoutManager.spanCount.toFloat() -
                                outRect.right.toFloat())
                            .toInt()
                } else {
                    // left + right always comes to itemSpacing*(spanCount+1)/spanCount, apart from truncation.
                    // With spanCount 3 and spacing 30, spanIndex 0, 1 and 2 give left 30, 20, 10 and right 10, 20,
                    // 30.
                    outRect.left =
                        ((layoutManager.spanCount - params.spanIndex).toFloat() /
                                layoutManager.spanCount.toFloat() *
                                itemSpacing.toFloat())
                            .toInt()
                    // Right is what remains of the per-item total after left, so this side absorbs
                    // the truncation of left.
                    outRect.right =
                        (itemSpacing.toFloat() *
                                (layoutManager.spanCount + 1).toFloat() /
                                layoutManager.spanCount.toFloat() -
                                outRect.left.toFloat())
                            .toInt()
                }
            }
        }
    }

    companion object {
        /**
         * Passed as defStyle by the two-argument constructor; 0 asks for no default style
         * attribute.
         */
        const val DEFAULT_VALUE = 0
    }
}
