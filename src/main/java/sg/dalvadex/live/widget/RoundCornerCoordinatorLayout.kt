/*
 * Clips a CoordinatorLayout's children to a rounded rectangle whose four corner radii come from
 * XML attributes, or are 10 dp on every corner when no attributes are given. The radii are read
 * once in init into the eight-value array that Path.addRoundRect expects, and dispatchDraw applies
 * the clip before the children draw.
 */
package sg.dalvadex.live.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import sg.cymeza.voicechat.DimenUtils

open class RoundCornerCoordinatorLayout(
    context: Context,
    attrs: AttributeSet?
) : CoordinatorLayout(context, attrs) {

    private var topLeftRadius = 0f
    private var topRightRadius = 0f
    private var bottomRightRadius = 0f
    private var bottomLeftRadius = 0f

    private var cornerRadii: FloatArray = DimenUtils.dpToPx(10f).toFloat().let { radius ->
        floatArrayOf(radius, radius, radius, radius, radius,
        radius, radius, radius)
    }

    init {
        var needLayerTypeSoftware = true
        if (attrs != null) {
            // Attributes are read by index. Each corner's radius is stored twice, as x and y
            // radius, in the order top-left, top-right, bottom-right, bottom-left. When attributes
            // are present, an absent corner gets 0 rather than 10 dp.
            val ta = context.obtainStyledAttributes(attrs, sg.cymeza.voicechat.R.styleable.RoundAllCornerConstraintLayout)
            topLeftRadius = ta.getDimension(7, 0f)
            topRightRadius =
                ta.getDimension(8, 0f)
            bottomRightRadius =
                ta.getDimension(5, 0f)
            bottomLeftRadius =
                ta.getDimension(6, 0f)
            // Software layering is applied when there are no attributes, or when the boolean at
            // index 4 is set to false.
            needLayerTypeSoftware = !ta.getBoolean(4,true)
            cornerRadii = floatArrayOf(topLeftRadius,topLeftRadius,topRightRadius,topRightRadius,bottomRightRadius,bottomRightRadius,bottomLeftRadius,bottomLeftRadius)
            ta.recycle()
        }
        if(needLayerTypeSoftware) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        // The path is rebuilt on every draw, so the clip follows the current size.
        val path = Path()

        path.addRoundRect(
            RectF(0f,0f, width.toFloat(), height.toFloat()),
            cornerRadii,
            Path.Direction.CW,
        )
        canvas.clipPath(path)

        // A RuntimeException thrown while the children draw is caught and ignored, which ends this
        // frame's drawing early instead of propagating.
        try {
            super.dispatchDraw(canvas)
        }catch (err: RuntimeException) {

        }
    }
}
