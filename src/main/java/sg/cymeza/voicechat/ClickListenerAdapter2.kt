/*
 * Passes a click and its fixed panel item to an optional action; with a null action, clicks do
 * nothing.
 */
package sg.cymeza.voicechat

import android.view.View

class ClickListenerAdapter2(val action: ((View, MorePanelItem) -> Unit)?, val panelItem: MorePanelItem) : View.OnClickListener {
    override fun onClick(v: View?) {
        action?.invoke(v!!, panelItem)
    }
}
