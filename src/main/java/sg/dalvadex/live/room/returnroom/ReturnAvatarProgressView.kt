/*
 * Draws a round-capped, 1.5dp stroked arc that starts at the top of the view and sweeps clockwise
 * in proportion to progress. Setting progress does not redraw the view, so callers call
 * invalidate() afterwards.
 */
package sg.dalvadex.live.room.returnroom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import sg.cymeza.voicechat.DimenUtils

public class ReturnAvatarProgressView : View {
    public var progress: Float = 0.toFloat()
    private val paint: Paint = Paint().apply {
        color = Color.parseColor("#FFCB5A")
        style = Paint.Style.STROKE
        strokeWidth = DimenUtils.dpToPx(1.5f).toFloat()
        strokeCap = Paint.Cap.ROUND
    }

    private val bounds = RectF()

    public constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        // Arc is inset by 3px on each side of the view
        val w = width - 6.0f
        // The radius comes from the width only, so a view taller than it is wide still gets a ring
        // sized to its width.
        val radius = w / 2
        bounds.set(cx - radius, cy - radius, cx + radius, cy + radius)
        // The sweep is 360 times progress: 0.25 draws a quarter ring, and values above 1 are not
        // clamped.
        canvas.drawArc(bounds, -90f, 360 * progress, false, paint)
    }
}
