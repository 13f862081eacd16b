package sg.cymeza.voicechat

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import sg.ixvalin.live.uidesign.dialog.base.around.builder.CommonBaseAreaViewBuilder

/**
 * 可以直接继承并自定义一个弹窗：
 * - 支持通过Builder对弹窗参数进行定制化配置
 */
abstract class BaseAreaView constructor(
    context: Context,
    builder: CommonBaseAreaViewBuilder
) : FrameLayout(context, null, -1) {

    var presenter: DismissListener2? = null

    /**
     * The layout is inflated before applyBuilder and initViews, so both can find child views.
     */
    init {
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this)
        applyBuilder(builder)
        initViews()
    }

    abstract fun applyBuilder(builder: CommonBaseAreaViewBuilder)

    abstract fun initViews()

    abstract fun getLayoutId(): Int
}
