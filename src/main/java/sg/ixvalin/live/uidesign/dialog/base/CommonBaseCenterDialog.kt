/*
 * Center dialog base that inflates its own root layout and exposes the dialog container lazily.
 */
package sg.ixvalin.live.uidesign.dialog.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import sg.cymeza.voicechat.R

/**
 * 通用标准Center Dialog基类
 */
abstract class CommonBaseCenterDialog : CommonBaseDialog() {
    override fun buildRootView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.ox, container, false)
    }

    /**
     * Read on first access; throws if dialogContainer is still null then.
     */
    protected val containerView: View by lazy(LazyThreadSafetyMode.NONE) { dialogContainer!! }
}
