/*
 * Lays out a stack of cards in a RecyclerView and drives their swipe animation. Layout places the
 * first showItemCount items centered at the top, with later items scaled down behind the first. An
 * ItemTouchHelper callback then rotates and slides the front card as it is dragged, grows the
 * cards behind it toward full size, and reports direction and completion to the listener. The
 * auto-swipe and enabled flags are shared state that change thresholds, durations and escape
 * velocity. clearView resets the card and records lastSwipeTime after each swipe ends.
 */
package sg.dalvadex.live.imchat.manager

import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.tan
import sg.cymeza.voicechat.ChatGroupViewHolder
import sg.cymeza.voicechat.DebugNotifier
import sg.cymeza.voicechat.SwipeCallback as FlipCardListener
import sg.cymeza.voicechat.FlipCardTouchListener
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.YYLog

/**
 * 标记牌布局管理器
 * @property listener 滑动回调
 * @property showItemCount int 再叠加层数 默认2层
 * @property scaleStep float 每隔层的缩放比例 默认0.2
 * @property cardOffsetY int 再叠加层下移动的距离 默认 13dp
 * @property maxRotation float 最大旋转角度 默认20角
 * @property swipeThreshold float 滑动超出多少容器比例后认为是有效滑动
 */
class FlipCardLayoutManager(
    private val recyclerView: RecyclerView,
    private val listener: FlipCardListener,
) : RecyclerView.LayoutManager() {

    private val showItemCount = 2
    private val scaleStep = 0.2f
    private val cardOffsetY = ScreenUtils.dpToPx(13)
    private val maxRotation = 20f              // 最大旋转角度
    private val swipeThreshold = 0.3f          // 滑动超出容器宽度的30%认为是有效滑动
    private val canSwipeCallback: ((SwipeDirection) -> Boolean)? = null     // 判断该方向是否允许滑动
    private val onSwipedCallback: (() -> Unit)? = null

    /**
     * While true, any nonzero drag notifies the direction, both thresholds drop to zero and
     * animations last 250 ms; clearView sets it back to false.
     */
    private var isAutoSwiping = false
    var swipeEnabled = true
    var swipeDirection = SwipeDirection.None
    /**
     * Makes onSwipeDirectionSelected fire once per gesture; it is set when the call fires and
     * cleared only when the drag returns to ratio 0.
     */
    private var swipeNotified = false
    /**
     * Stamped in clearView at the end of each swipe and compared with swipeInterval.
     */
    var lastSwipeTime = System.currentTimeMillis()
    // FlipCardTouchListener swallows a new press this soon after the last swipe (the auto-swipe
    // animation time).
    val swipeInterval = 250L
    private val maxCards = 10
    val allowRecycle = true

    /**
     * Registers the swipe callback and the touch listener during construction, so the RecyclerView
     * is wired as soon as the manager exists.
     */
    init {
        ItemTouchHelper(SwipeCallback()).attachToRecyclerView(recyclerView)
        recyclerView.addOnItemTouchListener(FlipCardTouchListener(this))
    }

    constructor() : this(null!!, null!!)

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
            RecyclerView.LayoutParams.WRAP_CONTENT)

    /**
     * Full relayout: every attached view is scrapped, then the stack is rebuilt from the adapter's
     * first items, so no scroll offset is kept.
     */
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        updateVisibleItems(recycler)
    }


    /**
     * 增加叠加层的layout，从最后一个位置开始倒序add
     */
    private fun updateVisibleItems(recycler: RecyclerView.Recycler) {
        // At most showItemCount (2) views; with one item only that card is laid out, and with zero
        // items the loop does not run.
        val realCount = Math.min(itemCount, showItemCount)

        // Adding the back position first makes position 0 the last child, so it draws on top and
        // is child index count - 1 in onChildDraw.
        for (i in realCount - 1 downTo 0) {
            // 拿到对应position的view
            val view = recycler.getViewForPosition(i)
            // addView 添加view
            addView(view)
            // measureChildWithMargins measure 添加子view
            measureChildWithMargins(view, 0, 0)
            // layout摆放view
            val left = (width - getDecoratedMeasuredWidth(view)) / 2
            val top = paddingTop
            layoutDecoratedWithMargins(view,
                left,
                top,
                left + getDecoratedMeasuredWidth(view),
                top + getDecoratedMeasuredHeight(view))

            // 设置缩放 平移效果
            view.pivotX = view.measuredWidth * 0.5f
            // A pivot at top center makes scaling shrink a back card toward its top edge instead
            // of its middle.
            view.pivotY = 0f
            // Position 0 gets scale 1.0 and position 1 gets 0.8 (1 - 1 * 0.2).
            val scale = 1 - i * scaleStep
            view.scaleX = scale
            view.scaleY = scale
            // Only the front card is shifted down by cardOffsetY; the back card keeps translationY
            // 0.
            view.translationY = if (i == 0) cardOffsetY.toFloat() else 0f

            if (DebugNotifier.enabled) {
                LogFacade.info(TAG, "onLayoutAddView pos:$i scale:${view.scaleX} transY:${view.translationY}")
            }
        }
    }

    inner class SwipeCallback : ItemTouchHelper.Callback() {

        override fun getMovementFlags(recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder): Int {

            //如果是自己，则允许左右移动
            val swipeFlags =
                if (recyclerView.layoutManager is FlipCardLayoutManager) ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
                else 0

            // ItemTouchHelper packs flags per action state in 8-bit groups; shifting by 8 puts
            // LEFT|RIGHT into the swipe state as well as the idle state, and drag flags stay 0.
            return swipeFlags or (swipeFlags shl 8)
        }

        /**
         * Any direction other than LEFT, including RIGHT, is reported as SwipeDirection.Right.
         */
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, absoluteDirection: Int) {
            // 滑动完成 回调
            listener.onSwipeStateChanged(viewHolder,
                if (absoluteDirection == ItemTouchHelper.LEFT) SwipeDirection.Left
                else SwipeDirection.Right)
        }


        /**
         * Reordering is not supported; returning false rejects every move.
         */
        override fun onMove(recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder) = false

        override fun onChildDraw(canvas: Canvas,
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            dX: Float,
            dY: Float,
            actionState: Int,
            isCurrentlyActive: Boolean) {
            LogFacade.info(TAG, "onChildDraw: vh pos" + (viewHolder.adapterPosition))
            // Fixed at 1, so the duration < 2 check in updateSwipeDirection always passes and each
            // direction change is re-checked.
            val duration = 1

            // The full swipe effect applies only when viewHolder.adapterPosition is 0 and hasSwiped is not
            // true; a missing group info counts as not swiped.
            if (viewHolder.adapterPosition == 0 &&
                (viewHolder as? ChatGroupViewHolder)?.chatGroupInfo?.hasSwiped != true) {
                // For chat group holders only the inner rotatingLayout moves; other holders move
                // their whole itemView.
                val target = when (viewHolder) {
                    is ChatGroupViewHolder -> viewHolder.rotatingLayout
                    else -> viewHolder.itemView
                }

                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                    // 左右滑动，同步下方Item的状态
                    val rotation = dX / recyclerView.width
                    // Example: width 1000 and dX 300 give ratio 0.3, a rotation of 0.3 * 20 = 6
                    // degrees and a translationX of 270.
                    val ratio = rotation.coerceIn(-1f, 1f)

                    target.pivotY = 1440f - ScreenUtils.dpToPx(100)
                    target.rotation = ratio * maxRotation  // 设置旋转效果
                    viewHolder.itemView.translationX = 0f// 这是虚拟的项
                    target.translationX = dX * 0.9f        // 这才是被滑动的项
                    if (DebugNotifier.enabled) {
                        LogFacade.info(TAG, "onChildDraw dX:$dX ratio:$ratio pX:${target.pivotX} pY:${target.pivotY} tX:${target.translationX} rotation:${target.rotation}")
                    }
                    val count = recyclerView.childCount
                    for (i in 0 until count) {
                        val position = count - 1 - i    // 视觉顺序 i为0 表示viewHolder数据源从大到小的
                        val itemView = recyclerView.getChildAt(i)
                        if (itemView != viewHolder.itemView) {     // 不是当前滑动项 (第0个)
                            if (DebugNotifier.enabled) {
                                LogFacade.info(TAG, "onChildDraw position:$position")
                            }
                            if (position < showItemCount) {       // 只处理需要动画的叠加层数 showItemCount
                                // Back cards reach full growth at 60% of the width: ratio 0.3
                                // gives progress 0.5, so position 1 scales to 0.8 + 0.5 * 0.2 =
                                // 0.9 and moves down by half of cardOffsetY.
                                val progress = abs(ratio).div(0.6f).coerceAtMost(1f)

                                itemView.scaleX = (1 - position * scaleStep) + progress * scaleStep
                                itemView.scaleY = (1 - position * scaleStep) + progress * scaleStep
                                itemView.translationY = progress * cardOffsetY
                            } else {
                                YYLog.warn(TAG,
                                    "position=$position > showItemCount=${showItemCount}")
                            }
                        }
                    }

                    // The sign of ratio picks the direction; exactly 0 maps to 0, which
                    // updateSwipeDirection turns into None.
                    val direction = if (ratio > 0) ItemTouchHelper.RIGHT
                    else if (ratio < 0) ItemTouchHelper.LEFT
                    else 0

                    updateSwipeDirection(direction, duration)

                    // Called on every drawn frame of the swipe, not only when the direction
                    // changes.
                    listener.onItemSwiped(viewHolder, swipeDirection)


                    // Fires once per gesture, either when the drag passes 30% of the width or at
                    // any nonzero offset during an auto swipe; swipeNotified blocks repeats until
                    // the card returns to 0.
                    if ((abs(ratio) >= swipeThreshold || abs(ratio) != 0f && isAutoSwiping) &&
                        !swipeNotified) {
                        listener.onSwipeDirectionSelected(swipeDirection)
                        swipeNotified = true
                    }

                    if (abs(ratio) == 0f) {
                        swipeNotified = false
                    }
                }
                // Returns for every front-card frame, including non-swipe action states, so the
                // code below sees only other holders.
                return
            }

            LogFacade.warn(TAG, "onChildDraw notFirst=${viewHolder.adapterPosition}")

            // A card already marked hasSwiped is neither rotated nor moved, and only the cards
            // behind it follow the drag; a holder that is neither position 0 nor hasSwiped gets
            // nothing beyond the warning.
            if ((viewHolder as? ChatGroupViewHolder)?.chatGroupInfo?.hasSwiped == true) {

                val count = recyclerView.childCount
                // 左右滑动，同步下方Item的状态
                val rotation = dX / recyclerView.width
                val ratio = rotation.coerceIn(-1f, 1f)
                for (i in 0 until count) {
                    val position = count - 1 - i
                    val itemView = recyclerView.getChildAt(i)
                    if (itemView != viewHolder.itemView) {     // 不是当前滑动项
                        if (DebugNotifier.enabled) {
                            LogFacade.info(TAG, "onChildDraw position:$position")
                        }
                        if (position < showItemCount) {       // 只处理需要动画的叠加层数 showItemCount
                            val progress = abs(ratio).div(0.6f).coerceAtMost(1f)

                            itemView.scaleX = (1 - position * scaleStep) + progress * scaleStep
                            itemView.scaleY = (1 - position * scaleStep) + progress * scaleStep
                            itemView.translationY = progress * cardOffsetY
                        }
                    }
                }
                YYLog.info(TAG,
                    "checkHorizontalSwipe onSwiping hasSwiped=${(viewHolder as? ChatGroupViewHolder)?.chatGroupInfo?.hasSwiped ?: false} " +
                            " skip")
                return

            }
        }

        /**
         * Maps ItemTouchHelper flags to SwipeDirection and, when the direction changes, asks
         * canSwipeCallback whether it is allowed; a null callback or null result keeps swiping
         * enabled, and only an explicit false disables it.
         */
        private fun updateSwipeDirection(direction: Int, duration: Int) {
            val newDirection = when (direction) {
                ItemTouchHelper.LEFT -> SwipeDirection.Left
                ItemTouchHelper.RIGHT -> SwipeDirection.Right
                else -> SwipeDirection.None
            }

            // 方向变化时重新判断是否允许滑动
            if (duration < 2) {
                if (swipeDirection != newDirection) {
                    val can = canSwipeCallback?.invoke(newDirection)
                    swipeEnabled = can != false
                }
            }
            swipeDirection = newDirection
        }

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        }


        override fun getAnimationDuration(recyclerView: RecyclerView,
            animationType: Int,
            animateDx: Float,
            animateDy: Float): Long {


            val duration =
                if (isAutoSwiping) {
                    250L
                } else super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy)

            // A cancelled swipe with no distance left to travel ends instantly, even in auto-swipe
            // mode.
            if (animationType == ItemTouchHelper.ANIMATION_TYPE_SWIPE_CANCEL && animateDx == 0f && animateDy == 0f) {
                return 0L
            }
            return duration
        }

        /**
         * While disabled, Float.MAX_VALUE means no fling is fast enough; during an auto swipe, 0
         * lets any velocity complete it.
         */
        override fun getSwipeEscapeVelocity(value: Float): Float = when {
            swipeEnabled.not() -> Float.MAX_VALUE
            isAutoSwiping -> 0f
            else -> value
        }

        /**
         * This is the fraction of the width a drag must pass to count as a swipe: it is never
         * reached while disabled, reached at once during an auto swipe, and otherwise 40%.
         */
        override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float = when {
            swipeEnabled.not() -> Float.MAX_VALUE
            isAutoSwiping -> 0f
            else -> 0.4f
        }

        /**
         * Runs when the interaction ends, whether swiped or cancelled; it undoes the front card's
         * rotation and slide, but the back-card scale and translationY set in onChildDraw are not
         * reset here.
         */
        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            val target = when (viewHolder) {
                is ChatGroupViewHolder -> viewHolder.rotatingLayout
                else -> viewHolder.itemView
            }
            target.rotation = 0f
            target.translationX = 0f

            lastSwipeTime = System.currentTimeMillis()
            this@FlipCardLayoutManager.onSwipedCallback?.invoke()

            isAutoSwiping = false
        }
    }

    companion object {
        private const val TAG = "FlipCardLayoutManager#"

        @JvmField
        val MAX_ROTATION_TAN = tan(0.6806784082777885)
    }
}
