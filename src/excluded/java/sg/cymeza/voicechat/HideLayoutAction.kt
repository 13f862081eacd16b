/*
 * A no-argument action that hides layoutInfo with GONE, so it stops taking up layout space.
 */
package sg.cymeza.voicechat

import android.view.View

class HideLayoutAction(
    private val layoutHolder: ButtonsBinding
) : Function0<Unit> {

    override fun invoke() {
        layoutHolder.layoutInfo.visibility = View.GONE
    }
}
