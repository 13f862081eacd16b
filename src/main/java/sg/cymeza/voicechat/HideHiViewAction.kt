/*
 * Callback that calls setVisible with the message's uid and true, then hides the holder's tvHi
 * view.
 */
package sg.cymeza.voicechat

import android.view.View

internal class HideHiViewAction(
    private val message: LiveVideoMsg,
    private val host: NoticeFollowedHiViewHolder
) : Function0<Unit> {

    override fun invoke() {

        setVisible(
            message.uid,
            true
        )

        host
            .binding
            .tvHi
            .visibility = View.GONE

    }
}
