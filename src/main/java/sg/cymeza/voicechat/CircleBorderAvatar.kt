/*
 * Draws a white circle outline, one dp wide, on top of what YYAvatar renders.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.yy.iheima.image.avatar.YYAvatar
import kotlin.math.min

class CircleBorderAvatar(context: Context) : YYAvatar(context, null, 0) {
    private val borderWidth = ScreenUtils.dpToPx(1)
    private val borderPaint = Paint().apply {
        color = Color.WHITE
        strokeWidth = borderWidth.toFloat()
        style = Paint.Style.STROKE
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The radius is inset by half the stroke because the stroke is centred on the path.
        // Example: a 100x80 view with a 2px border gives 40 - 1 = 39.
        val radius = min(width, height) / 2f - borderWidth / 2f
        canvas.drawCircle(width / 2f, height / 2f, radius, borderPaint)
    }
}
