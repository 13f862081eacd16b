/*
 * Base for an overlay view that is built lazily. The first read of container inflates a ViewStub
 * and hides the result, and the first read of contentView inflates the subclass layout into that
 * container. Subclasses supply priority, order and bind, and may narrow canShow. show makes the
 * container visible only when enabled and canShow are both true, and it never hides the container
 * again.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout

/**
 * 覆盖抽象层
 */
abstract class OverlayPanel(context: Context, layoutId: Int) {

    companion object {
        @JvmField
        val DEFAULT_MARGIN = ScreenUtils.dpToPx(8f)
    }

    abstract val priority: Int

    lateinit var config: ListItem2

    abstract val order: Int

    @JvmField
    var enabled = false

    @JvmField
    val viewStub = ViewStub(context, R.layout.q0)

    open fun canShow(): Boolean {
        return true
    }

    /**
     * ViewStub.inflate throws when the stub has no parent, so viewStub must be in a view tree
     * before container is first read. The unsynchronized lazy assumes a single thread.
     */
    val container: ViewGroup by lazy(LazyThreadSafetyMode.NONE) {
        (viewStub.inflate() as ViewGroup).apply {
            visibility = View.GONE
        }
    }

    val contentView: View by lazy(LazyThreadSafetyMode.NONE) {
        val view: View = LayoutInflater.from(context).inflate(layoutId, container, false)
        container.addView(view, createLayoutParams())
        view
    }

    open fun createLayoutParams(): FrameLayout.LayoutParams {
        return FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    open fun shouldShow(): Boolean {
        return enabled && canShow()
    }

    abstract fun bind()

    /**
     * 仅当`overlay`显示状态发生切变时(不可见切换为可见时)才调用
     */
    open fun onShown() {

    }

    /**
     * 展示覆盖视图
     */
    open fun show() {
        if (shouldShow()) {
            val lastVisibleState = container.visibility == View.VISIBLE
            container.visibility = View.VISIBLE
            if (!lastVisibleState) {
                onShown()
            }
        }
    }

    final override fun toString(): String {
        return "${javaClass.simpleName}{priority=$priority,order=$order}"
    }
}
