/*
 * Draws a pill-shaped position bar: a grey track across the full width, with a white segment from
 * the left edge whose length is progress out of maxProgress.
 */
package sg.dalvadex.live.home.tab.home.widget.card

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * 卡片位置指示控件
 */
class HomeCardProgressView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * Setting these does not redraw the view; the caller calls invalidate(), as
     * HomeHeaderTagCardView does.
     */
    var maxProgress: Int = 1
    var progress: Int = 1

    private val trackPaint = Paint().apply {
        color = Color.parseColor("#5E5F66")
    }

    private val progressPaint = Paint().apply {
        color = Color.WHITE
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val radius = height / 2f
        // For example, width 200, progress 2 and maxProgress 4 put the end at 100. maxProgress
        // must not be zero.
        val progressEndX = width * progress.toFloat() / maxProgress.toFloat()

        canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), radius, radius, trackPaint)
        canvas.drawRoundRect(
            0f, 0f, progressEndX, height.toFloat(), radius, radius,
            progressPaint
        )
    }
}
