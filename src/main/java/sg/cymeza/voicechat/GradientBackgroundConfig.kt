package sg.cymeza.voicechat

import android.graphics.drawable.GradientDrawable

/**
 * Describes a shape background (solid or gradient fill, stroke, corners, size) and builds it as a
 * GradientDrawable. The four corner radii are top-left (top), top-right (bottom), bottom-left
 * (start) and bottom-right (end); they take any number.
 */
class GradientBackgroundConfig {

    @JvmField
    var shape: Int = GradientDrawable.RECTANGLE

    @JvmField
    var solidColor: Int = 0

    @JvmField
    var strokeColor: Int = 0

    @JvmField
    var strokeWidth: Int = 0

    @JvmField
    var dashWidth: Float = 0f

    @JvmField
    var dashGap: Float = 0f

    @JvmField
    var width: Int = 0

    @JvmField
    var height: Int = 0

    @JvmField
    var useLevel: Boolean = false

    @JvmField
    var useGradient: Boolean = false

    @JvmField
    var gradientType: Int = GradientDrawable.LINEAR_GRADIENT

    @JvmField
    var gradientAngle: Int = 0

    @JvmField
    var centerX: Float = 0.5f

    @JvmField
    var centerY: Float = 0.5f

    @JvmField
    var gradientRadius: Float = 0f

    @JvmField
    var startColor: Int = 0

    @JvmField
    var centerColor: Int = 0

    @JvmField
    var endColor: Int = 0

    @JvmField
    var topCornerRadius: Number = 0

    @JvmField
    var bottomCornerRadius: Number = 0

    @JvmField
    var startCornerRadius: Number = 0

    @JvmField
    var endCornerRadius: Number = 0

    var cornerRadius: Number
        @JvmName("getCornerRadiusValue")
        get() = topCornerRadius
        @JvmName("setCornerRadiusValue")
        set(value) {
            topCornerRadius = value
            bottomCornerRadius = value
            startCornerRadius = value
            endCornerRadius = value
        }

    fun setCornerRadius(radius: Number) {
        cornerRadius = radius
    }

    fun setShape(shape: Int) {
        this.shape = shape
    }

    fun setSolidColor(color: Int) {
        solidColor = color
    }

    fun setBuildShape(shape: Int) = setShape(shape)

    fun setBuildSolidColor(color: Int) = setSolidColor(color)

    fun setBuildCornerRadius(radius: Number) = setCornerRadius(radius)

    private fun orientation(): GradientDrawable.Orientation = when (((gradientAngle % 360) + 360) % 360 / 45) {
        1 -> GradientDrawable.Orientation.BL_TR
        2 -> GradientDrawable.Orientation.BOTTOM_TOP
        3 -> GradientDrawable.Orientation.BR_TL
        4 -> GradientDrawable.Orientation.RIGHT_LEFT
        5 -> GradientDrawable.Orientation.TR_BL
        6 -> GradientDrawable.Orientation.TOP_BOTTOM
        7 -> GradientDrawable.Orientation.TL_BR
        else -> GradientDrawable.Orientation.LEFT_RIGHT
    }

    fun createDrawable(): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.shape = shape
        if (useGradient) {
            drawable.orientation = orientation()
            drawable.colors = if (centerColor != 0) {
                intArrayOf(startColor, centerColor, endColor)
            } else {
                intArrayOf(startColor, endColor)
            }
            drawable.gradientType = gradientType
            drawable.gradientRadius = gradientRadius
            drawable.setGradientCenter(centerX, centerY)
            drawable.useLevel = useLevel
        } else {
            drawable.setColor(solidColor)
        }
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor, dashWidth, dashGap)
        }
        val topLeft = topCornerRadius.toFloat()
        val topRight = bottomCornerRadius.toFloat()
        val bottomLeft = startCornerRadius.toFloat()
        val bottomRight = endCornerRadius.toFloat()
        if (topLeft == topRight && topLeft == bottomLeft && topLeft == bottomRight) {
            drawable.cornerRadius = topLeft
        } else {
            drawable.cornerRadii = floatArrayOf(
                topLeft, topLeft, topRight, topRight,
                bottomRight, bottomRight, bottomLeft, bottomLeft
            )
        }
        if (width > 0 || height > 0) {
            drawable.setSize(width, height)
        }
        return drawable
    }
}
