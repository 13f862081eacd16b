package sg.cymeza.voicechat

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.core.graphics.drawable.DrawableCompat

/** Builds plain shape backgrounds in one colour, and tints drawables. */
object DrawableFactory {

    /** A rectangle with all corners rounded by [radius] px, filled, or outlined 1 px wide when [stroke] is set. */
    @JvmStatic
    fun createRoundedDrawable(color: Int, radius: Number, stroke: Boolean): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = radius.toFloat()
            if (stroke) setStroke(1, color) else setColor(color)
        }
    }

    /** A filled oval, or a ring [strokeWidthDp] dp wide when that is given. */
    @JvmStatic
    fun createOvalDrawable(color: Int, strokeWidthDp: Int?): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            if (strokeWidthDp != null) setStroke(ScreenUtils.dpToPx(strokeWidthDp.toFloat()), color) else setColor(color)
        }
    }

    /** A filled rectangle with each corner rounded on its own, in px, clockwise from top left. */
    @JvmStatic
    fun createRoundedDrawableCorners(color: Int, topLeft: Number, topRight: Number, bottomRight: Number, bottomLeft: Number): GradientDrawable {
        return createCornerRadiiDrawable(color, topLeft.toFloat(), topRight.toFloat(), bottomRight.toFloat(), bottomLeft.toFloat())
    }

    @JvmStatic
    fun createCornerRadiiDrawable(color: Int, topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadii = floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft)
            setColor(color)
        }
    }

    /** A tinted copy of [drawable]; the original and other users of its state keep their colour. */
    @JvmStatic
    fun tintDrawable(color: Int, drawable: Drawable): Drawable {
        val wrapped = DrawableCompat.wrap(drawable.mutate())
        DrawableCompat.setTint(wrapped, color)
        return wrapped
    }
}
