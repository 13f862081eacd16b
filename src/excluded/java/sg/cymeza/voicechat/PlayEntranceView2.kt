/*
 * Abstract rounded layout for a home-tab play entrance. Subclasses implement onBind and call
 * applyNameStyle and loadBackground. Both methods read `entry`, which is lateinit, so it must be
 * assigned before either is called or Kotlin throws UninitializedPropertyAccessException. The init
 * block reads the outline settings from XML attributes, builds the stroke paint, may switch to a
 * software layer and queues deferred work. loadBackground prefers the configured image at imgIndex
 * and otherwise uses a theme-dependent default picked by entry id.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.widget.TextView
import sg.ixvalin.live.image.YYNormalImageView
import sg.dalvadex.live.home.tab.home.HomeTabFragment
import sg.dalvadex.live.home.tab.home.widget.entrance.PlayEntranceDefaults
import sg.dalvadex.live.home.tab.home.widget.entrance.PlayEntranceEntry
import sg.dalvadex.live.home.tab.home.widget.entrance.PlayEntranceUiConfig

/**
 * 入口项：优先用 uiConfig 中的图片作为背景；
 * 若无有效配置图，按入口类型使用默认背景。
 */
abstract class PlayEntranceView2(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : RoundedRelativeLayout(context, attrs, defStyleAttr) {

    /** 入口数据 */
    lateinit var entry: PlayEntranceEntry
    var fragment: HomeTabFragment? = null

    /** 背景图索引 */
    var imgIndex = 0

    /** 主题变体标识 */
    val themeKey: String = (pickByTheme("def", "ksa") as String)

    var mode: Int = 1

    init {
        // Set before reading attributes, so a view built without attrs keeps the hardware layer.
        useHardwareLayer = true
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(
                attrs, styleable.ListIcon
            )
            // Each read falls back to its default when the attribute is missing: 10dp radius, 3dp
            // stroke, black stroke, transparent fill.
            cornerRadius = typedArray.getDimension(9, dpToPx(10).toFloat())
            strokeWidth = typedArray.getDimension(7, dpToPx(3).toFloat())
            strokeColor = typedArray.getColor(5, Color.BLACK)
            fillColor = typedArray.getColor(4, Color.TRANSPARENT)
            useHardwareLayer = typedArray.getBoolean(8, true)
            // The TypedArray comes from a shared pool, so it must be recycled once all values are
            // read.
            typedArray.recycle()
        }

        // Anti-aliased, outline-only paint assigned to the inherited paint field.
        paint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
        }

        // Only an explicit false in XML gets here, because the default is true.
        if (!useHardwareLayer) {
            // 使用软件绘制层
            setLayerType(LAYER_TYPE_SOFTWARE, null)
        }

        // post defers this runnable to the view's message queue, so it runs after construction
        // finishes.
        post(androidx.camera.camera2.internal.u(this, 5))
    }

    abstract fun onBind()

    /** 应用名称以及对应的样式。*/
    fun applyNameStyle(tvName: TextView) {
        // Throws if entry has not been assigned yet.
        val categorys = entry.name
        tvName.text = categorys
        // The gradient spans the measured text width; for example, a name measuring 120px shades
        // from x=0 to x=120, and CLAMP holds the end colours beyond that.
        if (useAltTheme && isNotEmptyString(categorys)) {
            val linearGradient = LinearGradient(
                0f, 0f,
                tvName.paint.measureText(categorys),
                0f,
                Color.parseColor("#FFF7CD"),
                Color.parseColor("#FFE083"),
                Shader.TileMode.CLAMP
            )
            tvName.paint.shader = linearGradient
        } else {
            // The TextPaint is reused across binds, so the shader must be cleared here or a
            // previous gradient would override the plain colour.
            tvName.paint.shader = null
            tvName.setTextColor(Color.parseColor("#E6FFFFFF"))
        }

        // Changing the paint's shader alone does not trigger a redraw, so the view is invalidated.
        tvName.invalidate()

        tvName.post(NameStyleRunnable(
                    1, tvName, this)
        )
    }

    /**
     * 尝试使用 uiConfig 中的 imgs[imgIndex] 作为背景；
     * 如果不存在，按入口类型使用默认背景。
     */
    fun loadBackground(ivBg: YYNormalImageView, configs: PlayEntranceUiConfig?) {
        ActivityUtils.prepare(ivBg)

        var imgList: List<String>? = null
        val config = configs
        if (config != null) {
            imgList = config.imgs
        }

        // Without an image list, or when the lookup at imgIndex yields null, control falls through
        // to the default drawables.
        val imgUrl = if (imgList != null) ListUtils.getOrNull(
            this.imgIndex,
            imgList
        ) as String? else null
        if (imgUrl != null) {
            ivBg.setImageUrl(imgUrl)
            // A configured URL wins, and no default drawable is set.
            return
        }

        val drawableRes: Int
        val layouts =
            PlayEntranceDefaults.fullRow
        val type = entry.id

        // Ids 1, 2 and 3 each pick one of two drawables by theme; any other id leaves drawableRes
        // at 0. The !! throws if pickByTheme returns null.
        if (type != 1) {
            if (type != 2) {
                drawableRes = if (type != 3) {
                    0
                } else {
                    (pickByTheme(
                        R.drawable.abe,
                        R.drawable.abf
                    ) as Int?
                            )!!.toInt()
                }
            } else {
                drawableRes = (pickByTheme(
                    R.drawable.abg,
                    R.drawable.abh
                ) as Int?)!!.toInt()
            }
        } else {
            drawableRes = (pickByTheme(
                R.drawable.abi,
                R.drawable.abj
            ) as Int?)!!.toInt()
        }

        ivBg.setImageResource(drawableRes)
    }
}
