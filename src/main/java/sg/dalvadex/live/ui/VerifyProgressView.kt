/*
 * Draws a circular progress indicator in three passes. First, a thick ring in the background color
 * covers everything outside a circle. Next, a dashed ring marks the full track, and then a
 * round-capped arc starting at the top shows progress. Colors, the 3dp stroke and the 2dp dash
 * pattern are fixed at construction. draw reuses one Paint and one RectF, resetting width, color,
 * effect and cap before each shape.
 */
package sg.dalvadex.live.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceHelper
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.ThemeUtils

class VerifyProgressView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
  /**
   * This is the fraction of the circle that is filled; 0.25 gives a 90 degree sweep. Assigning it
   * does not redraw the view by itself.
   */
  var progress = 0f
  val lightColor = ResourceHelper.getColor(R.color.f6)
  val darkColor = ResourceHelper.getColor(R.color.ef)
  val progressColor = ResourceHelper.getColor(R.color.uz)
  val dotColor = ResourceHelper.getColor(R.color.no)
  val paint = Paint()
  val arcBounds = RectF()
  val strokeWidth: Float
  val dashEffect: DashPathEffect

  init {
    paint.setDither(true)
    paint.setAntiAlias(true)
    paint.setStyle(Paint.Style.STROKE)
    // The base width is kept in a field so draw can restore it after widening the paint for the
    // outer ring.
    strokeWidth = ScreenUtils.dpToPx(3f).toFloat()
    paint.setStrokeWidth(strokeWidth)
    dashEffect = DashPathEffect(
        floatArrayOf(ScreenUtils.dpToPx(2f).toFloat(), ScreenUtils.dpToPx(2f).toFloat()),
        0f
    )
  }

  override fun draw(canvas: Canvas) {
    super.draw(canvas)
    val centerX = (getWidth() / 2).toFloat()
    val centerY = (getHeight() / 2).toFloat()
    var radius = centerX
    if (centerX > centerY) {
      radius = centerY
    }
    // The radius is pulled in by half the stroke so the track stays inside the smaller
    // half-dimension of the view.
    val baseRadius = radius - paint.getStrokeWidth() / 2
    // Wide ring reaching past the view's corners, drawn in the background color.
    val outerRingRadius = 1.4142135623731 * baseRadius.toDouble()
    paint.setColor(if (ThemeUtils.IS_DARK) darkColor else lightColor)
    paint.setPathEffect(null)
    paint.setStrokeCap(Paint.Cap.BUTT)
    // Half this width is outer minus base plus 10dp, so the ring's inner edge sits at base minus
    // 10dp; with base 47px and 10dp equal to 20px, outer is about 66.5px, the width about 78.9px
    // and the inner edge 27px.
    paint.setStrokeWidth(
        ((outerRingRadius - baseRadius.toDouble() +
            ScreenUtils.dpToPx(10.0f).toDouble()) * 2.0).toFloat()
    )
    canvas.drawCircle(centerX, centerY, outerRingRadius.toFloat(), paint)
    paint.setStrokeWidth(strokeWidth)
    paint.setColor(progressColor)
    paint.setPathEffect(dashEffect)
    paint.setStrokeCap(Paint.Cap.BUTT)
    canvas.drawCircle(centerX, centerY, baseRadius, paint)
    paint.setStrokeCap(Paint.Cap.ROUND)
    paint.setColor(dotColor)
    paint.setPathEffect(null)
    paint.setStrokeCap(Paint.Cap.ROUND)
    arcBounds.set(
        (centerX - baseRadius),
        (centerY - baseRadius),
        (centerX + baseRadius),
        (centerY + baseRadius)
    )
    // The arc starts at minus 90 degrees, the top, and sweeps clockwise; a progress of 0.5 ends at
    // the bottom.
    canvas.drawArc(arcBounds, -90.0f, progress * 360.0f, false, paint)
  }
}
