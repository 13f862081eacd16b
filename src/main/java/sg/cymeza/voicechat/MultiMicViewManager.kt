/*
 * Keeps one inflated mic seat layout inside the parent view. updateMicView clears the parent
 * whenever the layout state differs from the last one, and inflates a new layout only when the
 * parent is empty, so repeated calls with the same state do nothing. A new layout gets gradient
 * team borders that follow the parent's layout direction, and guest PK rooms also get seat
 * spacing. createGradientBackground builds those borders.
 */
package sg.cymeza.voicechat

import android.graphics.LinearGradient
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import sg.dalvadex.live.micconnect.multi.view.MultiFrameLayout
import sg.dalvadex.live.room.RoomHelper

/**
 * 多人语音房麦位视图管理器
 */
class MultiMicViewManager(private val parentView: ViewGroup) {

    /**
     * Starts null, so the first update always counts as a state change and clears the parent.
     */
    private var currentState: MultiFrameLayoutState? = null
    /**
     * Last inflated layout; the guest PK spacing step reads it after adding.
     */
    private var micView: View? = null

    /**
     * 更新麦位视图（如果需要）
     * 1. 如果状态变化，移除所有子视图
     * 2. 如果没有子视图，添加新的麦位视图
     */
    fun updateMicView(): Boolean {
        val newState = MultiFrameLayoutState(0)

        // 状态变化，移除所有视图
        if (currentState != newState) {
            YYLog.info(
                "MultiMicViewManager",
                "updateMicViewIfNeed in state change, lastState: $currentState, currentState: $newState"
            )
            // Emptying the parent here is what makes the add step below run.
            parentView.removeAllViews()
            currentState = newState
        }

        // 没有子视图，需要添加
        if (parentView.childCount <= 0) {
            // Also reached when the parent was emptied elsewhere, even if the state did not
            // change.
            LogFacade.info(
                "MultiMicViewManager",
                "updateMicViewIfNeed add view"
            )

            // 创建并添加新视图
            val context = parentView.context
            // Room types 0 and 3 each pick either a guest PK layout or one of two layouts chosen
            // by live status; any other type falls back to j6, the same layout type 0 uses for any
            // status other than 100001.
            val layoutResId = when (newState.multiRoomType) {
                0 -> {
                    // Guest PK rooms get their layout from GuestPkLayoutResolver whatever the live
                    // status is.
                    if (newState.isGuestPkRoom) {
                        // 嘉宾PK房间布局
                        GuestPkLayoutResolver.resolve(newState)
                    } else {

                        when (RoomTypeUtils2.getLiveStatus()) {
                            100001 -> {
                                R.layout.j7
                            }
                            else -> {
                                R.layout.j6
                            }
                        }
                    }
                }

                3 -> {
                    if (newState.isGuestPkRoom) {
                        // 嘉宾PK房间布局
                        GuestPkLayoutResolver.resolve(newState)
                    } else {
                        when (RoomTypeUtils2.getLiveStatus()) {
                            100001 -> {
                                R.layout.jc
                            }
                            else -> {
                                R.layout.jb
                            }
                        }

                    }
                }

                else -> R.layout.j6
            }

            // Inflated with no parent, so the params passed to addView below set its size.
            val inflatedView = View.inflate(context, layoutResId, null)

            // 确保视图被添加到父视图
            if (inflatedView != null) {
                micView = inflatedView

                // 检查是否需要RTL（阿拉伯语等从右到左语言）的渐变处理
                if (parentView.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                    // RTL语言下的渐变色处理
                    inflatedView.findViewById<View>(R.id.stroke_guest_pk_yellow_team)?.apply {
                        // In right-to-left layouts the yellow border runs from l5 to eq and rounds
                        // its inner bottom-left corner, the mirror of the left-to-right case.
                        background = createGradientBackground(
                            intArrayOf(
                                ResourceHelper.getColor(R.color.l5),
                                ResourceHelper.getColor(R.color.eq)
                            ),
                            ScreenUtils.dpToPx(6f).toFloat(),       // 6dp
                            ScreenUtils.dpToPx(1f).toFloat(),       // 1dp
                            isBLYes = true,
                            isBREnd = false
                        )
                    }

                    // RTL语言下，蓝色边框也需要反转渐变方向
                    inflatedView.findViewById<View>(R.id.stroke_guest_pk_blue_team)?.apply {
                        // Blue is mirrored too: ed to l4, with the inner bottom-right corner
                        // rounded.
                        background = createGradientBackground(
                            intArrayOf(
                                ResourceHelper.getColor(R.color.ed),
                                ResourceHelper.getColor(R.color.l4)
                            ),
                            ScreenUtils.dpToPx(6f).toFloat(),       // 6dp
                            ScreenUtils.dpToPx(1f).toFloat(),       // 1dp
                            isBLYes = false,
                            isBREnd = true
                        )
                    }
                } else {
                    // Left to right, yellow goes from eq to l5 with the inner bottom-right corner
                    // rounded, and blue goes from l4 to ed with the inner bottom-left one rounded.
                    inflatedView.findViewById<View>(R.id.stroke_guest_pk_yellow_team)?.apply {
                        background = createGradientBackground(
                            intArrayOf(
                                ResourceHelper.getColor(R.color.eq),
                                ResourceHelper.getColor(R.color.l5)
                            ),
                            ScreenUtils.dpToPx(6f).toFloat(),       // 6dp
                            ScreenUtils.dpToPx(1f).toFloat(),       // 1dp
                            isBLYes = false,
                            isBREnd = true
                        )
                    }
                    inflatedView.findViewById<View>(R.id.stroke_guest_pk_blue_team)?.apply {
                        background = createGradientBackground(
                            intArrayOf(
                                ResourceHelper.getColor(R.color.l4),
                                ResourceHelper.getColor(R.color.ed)
                            ),
                            ScreenUtils.dpToPx(6f).toFloat(),       // 6dp
                            ScreenUtils.dpToPx(1f).toFloat(),       // 1dp
                            isBLYes = true,
                            isBREnd = false
                        )
                    }
                }

                // Match-parent params make the seat layout fill the parent.
                parentView.addView(inflatedView, FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                ))
            }

            // 如果是嘉宾PK房间，设置座位间距
            if (currentState?.isGuestPkRoom == true) {
                // currentState was set to newState above, so this checks the new state, and it
                // runs only on the add path.
                micView?.let { pkView ->

                    // 调整左右空间为座位宽度的一半
                    pkView.findViewById<View>(R.id.leftSpace)?.let { leftSpace ->
                        ViewUtils2.setSpaceWidth(GuestPkSeatConfig.seatWidth / 2, leftSpace)
                    }
                    // Like the left space, the right space gets half a seat width; a seat width of
                    // 90 gives 45.
                    pkView.findViewById<View>(R.id.rightSpace)?.let { rightSpace ->
                        ViewUtils2.setRightSpaceWidth(GuestPkSeatConfig.seatWidth / 2, rightSpace)
                    }


                    val sessionState = RoomHelper.getSessionState()

                    // In other session types the seats keep the spacing from the layout.
                    if (sessionState.isVoiceRoom()) {
                        // 设置13个麦位的布局参数
                        val micViewIds = MultiFrameLayout.micViewIds
                        // Reads the first 13 ids of micViewIds, and seats whose view is not found
                        // are skipped; each seat gets a fifth of the seat padding, so a padding of
                        // 20 gives 4.
                        for (i in 0 until 13) {
                            pkView.findViewById<View>(micViewIds[i])?.let { seatView ->
                                ViewUtils2.setSeatSpacing(GuestPkSeatConfig.seatPadding / 5, seatView)
                            }
                        }
                    }

                }
            }


            // True means the add path ran; false means the existing child was kept.
            return true // 需要更新
        }

        return false // 不需要更新
    }

    companion object {
        // 创建带渐变描边的圆角背景
        fun createGradientBackground(
            colors: IntArray,
            cornerRadius: Float,
            strokeWidth: Float,
            isBLYes: Boolean,
            isBREnd: Boolean
        ): ShapeDrawable {
            // Same radius on all four corners, given as x and y pairs in the order top-left,
            // top-right, bottom-right, bottom-left.
            val outerRadii = floatArrayOf(
                cornerRadius, cornerRadius,
                cornerRadius, cornerRadius,
                cornerRadius, cornerRadius,
                cornerRadius, cornerRadius
            )

            // Insetting every side by the stroke width leaves a hollow ring of that width.
            val insetRect = RectF(
                strokeWidth, strokeWidth,
                strokeWidth, strokeWidth
            )

            // Inner corners follow the outer curve; a 12px radius with a 2px stroke gives 10px.
            val innerRadius = cornerRadius - strokeWidth
            // Top inner corners stay square, and only the bottom corners chosen by the two flags
            // are rounded.
            val innerRadii = floatArrayOf(
                0f, 0f,
                0f, 0f,
                if (isBREnd) innerRadius else 0f, if (isBREnd) innerRadius else 0f,
                if (isBLYes) innerRadius else 0f, if (isBLYes) innerRadius else 0f
            )

            val shape = RoundRectShape(outerRadii, insetRect, innerRadii)

            // Built on resize, so the gradient always spans the drawable's full width from left to
            // right, with the colors evenly spaced and clamped at the ends.
            val shaderFactory = object : ShapeDrawable.ShaderFactory() {
                override fun resize(width: Int, height: Int): Shader {
                    return LinearGradient(
                        0f, 0f, width.toFloat(), 0f,
                        colors, null, Shader.TileMode.CLAMP
                    )
                }
            }

            return ShapeDrawable(shape).apply {
                setShaderFactory(shaderFactory)
            }
        }
    }
}
