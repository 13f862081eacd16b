/*
 * Turns a horizontal SeekBar into a vertical one. Drawing is rotated 90° counter-clockwise, and
 * size callbacks reach the base class with width and height swapped. Touch Y is mapped to
 * progress, with the top giving the maximum. onTouchEvent keeps a tracking flag and reports start
 * and stop of tracking to the listener captured in setOnSeekBarChangeListener.
 * updateProgressFromTouch turns each touch point into a progress value. After touch handling and
 * each setProgress, the swapped size is sent to the base class again.
 */
package sg.dalvadex.live.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewParent
import android.widget.SeekBar
import kotlin.math.abs
import sg.cymeza.voicechat.MathUtils
import androidx.appcompat.widget.AppCompatSeekBar

class VerticalSeekBar(context: Context, attrs: AttributeSet?) : AppCompatSeekBar(context, attrs, 0) {
    private var tracking = false
    /**
     * A copy of the listener, kept so touch handling can call onStartTrackingTouch and
     * onStopTrackingTouch directly.
     */
    private var seekBarChangeListener: SeekBar.OnSeekBarChangeListener? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    @Synchronized
    override fun onDraw(c: Canvas) {
        // Rotating by -90° and then shifting left by the height places the horizontal bar's
        // drawing inside the vertical bounds; the reverse steps below restore the canvas for later
        // drawing.
        c.rotate(-90f)
        c.translate(-height.toFloat(), 0f)
        super.onDraw(c)

        // 画布还原到初始状态
        c.translate(height.toFloat(), 0f)
        c.rotate(90f)
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        // The base class is given the swapped size, so its track runs along this view's height.
        super.onSizeChanged(height, width, oldHeight, oldWidth)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // 如果失效，则不处理touch事件
        if (!isEnabled) {
            return false
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Touch down starts tracking at once and asks the parent not to intercept, so a
                // scrolling parent cannot take over the drag.
                isPressed = true
                invalidate()
                tracking = true
                if (seekBarChangeListener != null) {
                    seekBarChangeListener!!.onStartTrackingTouch(this)
                }
                updateProgressFromTouch(event)

                val parent: ViewParent? = getParent()
                parent?.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> if (tracking) {
                updateProgressFromTouch(event)
            } else {
                // Without tracking, a move starts tracking only when the touch Y exceeds touchSlop
                // in magnitude.
                if (abs((event.y - 0).toDouble()) > touchSlop) {
                    isPressed = true
                    invalidate()
                    tracking = true
                    if (seekBarChangeListener != null) {
                        seekBarChangeListener!!.onStartTrackingTouch(this)
                    }
                    updateProgressFromTouch(event)

                    val parent: ViewParent? = getParent()
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
            }

            MotionEvent.ACTION_UP -> {
                if (tracking) {
                    updateProgressFromTouch(event)
                    tracking = false
                    if (seekBarChangeListener != null) {
                        seekBarChangeListener!!.onStopTrackingTouch(this)
                    }
                    isPressed = false
                } else {
                    // Touch up when we never crossed the touch slop threshold should
                    // be interpreted as a tap-seek to that location.
                    tracking = true
                    if (seekBarChangeListener != null) {
                        seekBarChangeListener!!.onStartTrackingTouch(this)
                    }
                    updateProgressFromTouch(event)
                    tracking = false
                    if (seekBarChangeListener != null) {
                        seekBarChangeListener!!.onStopTrackingTouch(this)
                    }
                }
                // The swapped size is re-sent to the base class after the progress change, and
                // then the view redraws.
                super.onSizeChanged(height, width, 0, 0)
                invalidate()
                return true
            }

            MotionEvent.ACTION_CANCEL -> {
                if (tracking) {
                    tracking = false
                    if (seekBarChangeListener != null) {
                        seekBarChangeListener!!.onStopTrackingTouch(this)
                    }
                }
                isPressed = false
                invalidate()
                return true
            }

            else -> return true
        }
        super.onSizeChanged(height, width, 0, 0)
        return true
    }

    override fun setOnSeekBarChangeListener(l: SeekBar.OnSeekBarChangeListener?) {
        super.setOnSeekBarChangeListener(l)
        seekBarChangeListener = l
    }

    @Synchronized
    override fun setProgress(progress: Int) {
        super.setProgress(progress)
        // Every progress change, whether from code or from touch, re-sends the swapped size to the
        // base class.
        super.onSizeChanged(height, width, 0, 0)
    }

    private fun updateProgressFromTouch(event: MotionEvent) {
        val height: Int = getHeight()
        val progressBarHeight: Int = height - getPaddingTop() - getPaddingBottom()
        val eventY = event.y.toInt()
        val ratio: Float
        // Touch Y is clamped by the padding: below the bottom padding edge gives 0, above the top
        // padding edge gives 1, and in between the ratio grows upward. Example: height 200 with 10
        // px padding on each side gives a 180 px bar, and Y = 55 yields (180 + 10 − 55) / 180 =
        // 0.75.
        if (eventY > height - getPaddingBottom()) {
            ratio = 0f
        } else if (eventY < getPaddingTop()) {
            ratio = 1f
        } else {
            ratio = (progressBarHeight + getPaddingTop() - eventY)
                .toFloat() /
                    progressBarHeight.toFloat()
        }

        // With max 100, a ratio of 0.75 becomes progress 75. The call goes through the overridden
        // setProgress above.
        val progress: Int = MathUtils.round(getMax() * ratio).toFloat().toInt()
        setProgress(progress)
    }
}
