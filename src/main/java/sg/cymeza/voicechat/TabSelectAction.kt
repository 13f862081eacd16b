package sg.cymeza.voicechat

import com.yy.iheima.tab.BaseTabFragment

/** Type 0 forwards a tab's visibility change to the tab's callbacks as its full-visibility flag. */
class TabSelectAction(
    private val type: Int,
    private val target: Any?,
    private val data: Any?,
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        // The other types' bodies are lost and nothing builds them.
        if (type != 0) return
        val delegate = target as BaseTabFragment
        val status = data as TabVisible
        delegate.callbacks.emitValue2(status.isFullyVisible())
    }
}
