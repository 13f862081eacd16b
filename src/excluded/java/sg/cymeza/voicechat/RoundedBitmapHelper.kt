/*
 * Draws a view's background drawable as a bitmap clipped to a circle, a rounded rectangle with
 * per-corner radii or a rectangle with one radius, with an optional blurred shadow behind it.
 * releaseOverlay computes the shared geometry: the bitmap area inset by shadowSize, the shadow
 * area shifted by the insets, and the clip path. It then fits the shader to that area. addDrawable
 * turns a new drawable into a bitmap and fits the shader to whatever area is current.
 * drawBackground paints the shadow and then the bitmap, and drawOverlay clips to the path.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.graphics.BitmapShader
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import kotlin.math.min

class RoundedBitmapHelper(view: View, context: Context, attributeSet: AttributeSet?, attrs: IntArray, attrIndex: IntArray) :
    ViewBackgroundHelper(view, context, attributeSet, attrs, attrIndex) {

    /**
     * Shadow area: the bitmap area shifted by insetX and insetY, set in releaseOverlay.
     */
    private val borderRect = RectF()
    private val borderPath = Path()
    /**
     * Area the bitmap fills, which is the bounds inset on every side by shadowSize.
     */
    private lateinit var mDrawableRect: RectF
    /**
     * Outline that drawOverlay clips to; it is built from the full bounds, not the inset area.
     */
    private lateinit var mPath: Path

    private lateinit var mBitmapPaint: Paint
    private lateinit var mShaderMatrix: Matrix
    private lateinit var mShadowPaint: Paint

    private var bitmapHeight: Int = 0
    private var bitmapWidth: Int = 0
    private var shader: BitmapShader? = null


    init {
        view.setWillNotDraw(false)
        mDrawableRect = RectF()
        mPath = Path()
        mBitmapPaint = Paint()
        mShaderMatrix = Matrix()
        mShadowPaint = Paint()
    }
    private fun updateShader() {
        if (null == backgroundDrawable) {
            return
        }
        val bitmap = backgroundBitmap ?: return
        bitmapWidth = bitmap.width
        bitmapHeight = bitmap.height
        // CLAMP repeats edge pixels wherever the matrix leaves part of the area uncovered.
        shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)

        var scale: Float
        var dx = 0.0f
        var dy = 0.0f
       if (bitmap.width != 2) {
           mShaderMatrix.set(null)
           // Centre-crop: aspect ratios are compared by cross-multiplying. A relatively wider
           // bitmap is scaled to the area height and centred horizontally; otherwise it is scaled
           // to the width and centred vertically. A 200×100 bitmap in a 100×100 area gives scale 1
           // and dx −50, cutting 50 px from each side.
           if (bitmapWidth * mDrawableRect.height() > mDrawableRect.width() * bitmapHeight) {
               scale = mDrawableRect.height() / bitmapHeight
               dx = (mDrawableRect.width() - bitmapWidth * scale) * 0.5f
           } else {
               scale = mDrawableRect.width() / bitmapWidth
               dy = (mDrawableRect.height() - bitmapHeight * scale) * 0.5f
           }
           mShaderMatrix.setScale(scale, scale)
           if (enabled) {
               // The offset is truncated to whole pixels and added to the area origin; when
               // enabled is false, only scaling applies.
               mShaderMatrix.postTranslate(mDrawableRect.left + (dx + 0.5f).toInt(), mDrawableRect.top + (dy + 0.5f).toInt())
           }
           shader?.setLocalMatrix(mShaderMatrix)
       }
        mBitmapPaint.isAntiAlias = true
        mBitmapPaint.shader = shader
    }

    override fun invalidateOverlay() {

    }

    override fun addDrawable(src: Drawable?) {
        backgroundDrawable = src
        backgroundBitmap = toBitmap(src)
        updateShader()
        view.invalidate()
    }

    override fun drawOverlay(canvas: Canvas?) {
        canvas?.clipPath(mPath)
    }

    override fun releaseOverlay() {
        val topLeft = topLeftRadius
        val topRight = topRightRadius
        val bottomRight = bottomRightRadius
        val bottomLeft = bottomLeftRadius
        val radius = radius
        val path = mPath
        val shadowSize = shadowSize
        val shadowPaint = mShadowPaint

        val rect = bounds
        mDrawableRect.apply {
            set( rect.left + shadowSize,  rect.top + shadowSize,  rect.right - shadowSize, rect.bottom - shadowSize)
        }

        borderRect.apply {
            var left = rect.left + shadowSize
            var top = rect.top + shadowSize
            var right = rect.right - shadowSize
            var bottom =  rect.bottom - shadowSize

            // A positive inset moves the left or top edge in and a negative one moves the right or
            // bottom edge in, so the shadow shape shrinks on one side.
            left += if (insetX > 0) insetX else 0
            right += if (insetX > 0) 0 else insetX
            top += if (insetY > 0) insetY else 0
            bottom += if (insetY > 0) 0 else insetY
            set(left, top, right, bottom)
        }
        // Must come after the area is set, since the shader matrix is fitted to mDrawableRect.
        updateShader()
        if (shadowSize > 0) {
            shadowPaint.color = Color.TRANSPARENT
            shadowPaint.style = Paint.Style.STROKE
            // Only a thin outline is stroked and the blur spreads it; shadowSize 12 gives a 3 px
            // stroke blurred by a radius of 10.
            shadowPaint.strokeWidth = (shadowSize / 4).toFloat()
            val shadowColor = this.shadowColor
            // A fully opaque colour is lowered to alpha 254, which changes the stored shadowColor
            // itself.
            if (shadowColor withAlpha 255 == shadowColor) {
                this.shadowColor = shadowColor withAlpha 254
            }
            shadowPaint.color = this.shadowColor
            shadowPaint.maskFilter = BlurMaskFilter(shadowSize / 1.2f, BlurMaskFilter.Blur.NORMAL)
        } else {
            shadowPaint.clearShadowLayer()
        }
        path.reset()
        // Same shape priority as drawBackground: oval when hasShadow, per-corner radii if any
        // corner is positive, else the single radius.
        if (hasShadow) {
            path.addOval(bounds, Path.Direction.CCW)
        } else if (topLeft > 0 || topRight > 0 || bottomLeft > 0 || bottomRight > 0) {
            // The radii come in x,y pairs, clockwise from top-left.
            path.addRoundRect(bounds, floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft), Path.Direction.CCW)
        } else {
            path.addRoundRect(bounds, radius, radius, Path.Direction.CCW)
        }
    }


    override fun drawBackground(canvas: Canvas?) {
        val radius = radius
        val topLeft = topLeftRadius
        val topRight = topRightRadius
        val bottomRight = bottomRightRadius
        val bottomLeft = bottomLeftRadius
        var path: Path
        // The shadow is drawn first so that the bitmap covers its inner part.
        if (hasShadow) {
            if (shadowSize > 0) {
                canvas?.drawOval(borderRect, mShadowPaint)
            }

            // The radius is half the shorter side, so a 100×60 area gives a centred 30 px circle.
            canvas?.drawCircle(
                mDrawableRect.centerX(),
                mDrawableRect.centerY(),
                min(mDrawableRect.height() / 2.0f, mDrawableRect.width() / 2.0f),
                mBitmapPaint
            )
        } else if (topLeft > 0 || topRight > 0 || bottomLeft > 0 || bottomRight > 0) {
            if (shadowSize > 0) {
                borderPath.reset()
                borderPath.addRoundRect(
                    borderRect,
                    floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft),
                    Path.Direction.CW
                )
                canvas?.drawPath(borderPath, mShadowPaint)
            }
            path = Path()
            path.addRoundRect(
                mDrawableRect,
                floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft),
                Path.Direction.CW
            )
            canvas?.drawPath(path, mBitmapPaint)
        } else {
            if (shadowSize > 0) {
                canvas?.drawRoundRect(borderRect, radius, radius, mShadowPaint)
            }
            canvas?.drawRoundRect(mDrawableRect, radius, radius, mBitmapPaint)
        }
    }

}
