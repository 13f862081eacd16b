/*
 * Bottom dialog base that inflates its own root layout and pads the content container found in it
 * with the system bar insets.
 */
package sg.ixvalin.live.uidesign.dialog.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import sg.cymeza.voicechat.R

/**
 * 通用标准Bottom Dialog基类
 */
abstract class CommonBaseBottomDialog : CommonBaseDialog() {
    override fun buildRootView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.ov, container, false)
    }

    override val insetAutoPaddingView: View?
        get() = rootView?.findViewById(R.id.alert_dialog_content_container)

    /**
     * Reads dialogContainer on first access and throws if it is null then. The lazy has no
     * locking, so it must be read from one thread.
     */
    protected val containerView: View by lazy(LazyThreadSafetyMode.NONE) { dialogContainer!! }

}
