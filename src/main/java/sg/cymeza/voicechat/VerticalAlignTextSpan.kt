/*
 * Draws a run of text in its own color and size, vertically centered within the line box.
 */
package sg.cymeza.voicechat

import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import android.text.style.ReplacementSpan
import android.util.Log

class VerticalAlignTextSpan : ReplacementSpan() {
    var color: Int = 0
    /**
     * The value -1 keeps the incoming paint's size. Any other value is treated as sp and converted
     * to pixels.
     */
    var textSize: Float = 0f

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val mPaint = TextPaint(paint)

        if (this.textSize != -1.0f) {
            mPaint.textSize = ScreenUtils.spToPx(textSize).toFloat()
        }
        mPaint.color = this.color

        val fontMetricsInt = mPaint.fontMetricsInt
        // This subtracts the line center from the text center at baseline y. For example, with
        // y=40, ascent=-30, descent=8, top=0 and bottom=50, the result is 29 minus 25, so offsetY
        // is 4, and the text is drawn at 40-4+2=38.
        val offsetY = (y + fontMetricsInt.ascent + y +
                fontMetricsInt.descent) / 2 -
                (top + bottom) / 2
        Log.d("VerticalAlignTextSpan", "offsetY-> $offsetY")
        text?.let {
            canvas.drawText(it, start, end, x, (y - offsetY + 2).toFloat(), mPaint)
        }
    }

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fmi: Paint.FontMetricsInt?): Int {
        val mPaint = TextPaint(paint)

        if (this.textSize != -1.0f) {
            mPaint.textSize = ScreenUtils.spToPx(this.textSize).toFloat()
        }
        mPaint.color = this.color
        // The font metrics are left unchanged, so the line height comes from the surrounding text.
        // Only the width follows the span's size.
        return mPaint.measureText(text, start, end).toInt()
    }
}
