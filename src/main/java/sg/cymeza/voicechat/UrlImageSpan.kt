/*
 * Shows an image loaded from a URL inline in text, at the given bounds. It reports the drawable's
 * right edge as its width and copies the paint's font metrics, so the line height follows the
 * text, not the image.
 */
package sg.cymeza.voicechat

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ImageSpan

class UrlImageSpan : ImageSpan {

  val dwabable: BitmapLoader

  constructor(imageUrl: String, width: Int, height: Int, transformation: BitmapTransform?) :
          this(BitmapLoader(imageUrl, null, transformation, 0L)
                  .apply {
                    setBounds(0, 0, width, height)
                  })

  constructor(urlBitmapDrawable: BitmapLoader) : super(urlBitmapDrawable, 1) {
    this.dwabable = urlBitmapDrawable
  }

  override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
    val bounds = drawable.bounds
    canvas.save()
    // Centres the image vertically: top 0, bottom 40 and image bottom 20 give a y offset of (40 -
    // 20) / 2 = 10.
    canvas.translate(x, (top + (bottom - top - bounds.bottom) / 2).toFloat())
    drawable.draw(canvas)
    canvas.restore()
  }

  override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
    val bounds = drawable.bounds
    if (fm != null) {
      val fmPaint = paint.fontMetricsInt
      fm.ascent = fmPaint.ascent
      fm.descent = fmPaint.descent
      fm.top = fmPaint.top
      fm.bottom = fmPaint.bottom
    }
    return bounds.right
  }

}
