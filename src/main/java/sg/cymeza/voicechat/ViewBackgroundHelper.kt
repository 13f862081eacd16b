/*
 * Reads shadow, background, corner and extra-size settings from styled attributes through a
 * caller-supplied index array, so that each subclass can map its own attribute set. The background
 * is kept both as a drawable and as a bitmap rendered from it, and both are rebuilt together
 * whenever it changes.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

/**
 * attrIndex needs at least 13 entries, one for each position 0 to 12 read in init; a shorter array
 * throws.
 */
abstract class ViewBackgroundHelper(val view: View,
                                    context: Context,
                                    set: AttributeSet?,
                                    attrs: IntArray,
                                    attrIndex: IntArray) : OverlayDrawer {

    /**
     * Always set together with backgroundBitmap through toBitmap, so the two describe the same
     * background.
     */
    var backgroundDrawable: Drawable? = null
    var backgroundBitmap: Bitmap? = null
    var enabled = true

    val hasShadow: Boolean
    val radius: Float
    val offsetX: Float
    val offsetY: Float
    val spread: Float
    val inset: Float
    val cornerSize: Int
    var shadowColor: Int
    val extraX: Int
    val extraY: Int

    init {
        val a = context.obtainStyledAttributes(set, attrs)
        hasShadow = a.getBoolean(attrIndex[0], false)
        // getDimensionPixelOffset truncates to whole pixels, so these floats never carry a
        // fraction.
        radius = a.getDimensionPixelOffset(attrIndex[1], 0).toFloat()
        offsetX = a.getDimensionPixelOffset(attrIndex[2], 0).toFloat()
        offsetY = a.getDimensionPixelOffset(attrIndex[3], 0).toFloat()
        spread = a.getDimensionPixelOffset(attrIndex[4], 0).toFloat()
        inset = a.getDimensionPixelOffset(attrIndex[5], 0).toFloat()
        // 背景颜色
        val backgroundColor = a.getColor(attrIndex[6], 0)
        // A missing color reads as 0, which gives a transparent ColorDrawable.
        backgroundDrawable = ColorDrawable(backgroundColor)
        backgroundBitmap = toBitmap(backgroundDrawable)
        // 背景Drawable
        if (a.hasValue(attrIndex[7])) {
            backgroundDrawable = a.getDrawable(attrIndex[7])
            backgroundBitmap = toBitmap(backgroundDrawable)
        }
        enabled = a.getBoolean(attrIndex[8], true)
        // 背景 圆角弧度
        cornerSize = a.getDimensionPixelSize(attrIndex[9], 0)
        // 阴影颜色
        shadowColor = a.getColor(attrIndex[10], 0x10000000)
        extraX = a.getDimensionPixelSize(attrIndex[11], 0)
        extraY = a.getDimensionPixelSize(attrIndex[12], 0)
        // The TypedArray must not be read after recycle, so every value is taken out first.
        a.recycle()
    }

    companion object {
        @JvmStatic
        fun toBitmap(drawable: Drawable?): Bitmap? {
            if (drawable == null) return null
            // A BitmapDrawable already holds a bitmap, so it is returned without drawing.
            if (drawable is BitmapDrawable) {
                return drawable.bitmap
            } else {
                return try {
                    // 纯色只需 2x2 的位图
                    val bitmap = if (drawable is ColorDrawable) {
                        // A solid color needs no detail, so a 2x2 bitmap is enough.
                        Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)
                    } else {
                        // A drawable with no intrinsic size reports -1, so createBitmap throws
                        // IllegalArgumentException, which the catch below turns into null.
                        Bitmap.createBitmap(
                            drawable.intrinsicWidth,
                            drawable.intrinsicHeight,
                            Bitmap.Config.ARGB_8888)
                    }
                    val canvas = Canvas(bitmap)
                    // The bounds are set to the bitmap size so that the drawable fills it; this
                    // leaves the drawable's own bounds changed.
                    drawable.setBounds(0, 0, canvas.width, canvas.height)
                    drawable.draw(canvas)
                    return bitmap
                } catch (e: Exception) {
                    null
                }
            }
        }
    }

    fun getBounds(): RectF {
        // The view's current size from the origin, which is 0x0 before layout.
        return RectF(0f, 0f, view.width.toFloat(), view.height.toFloat())
    }

    override fun removeDrawable(drawable: Drawable) {
        // Replaces the background with the given drawable and rebuilds its bitmap, which is null
        // if rendering fails.
        backgroundDrawable = drawable
        backgroundBitmap = toBitmap(drawable)
    }
}
