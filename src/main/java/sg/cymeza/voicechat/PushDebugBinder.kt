/*
 * Copies a push message's type and string into the debug screen's inputs, then clicks the title
 * view to run its click handler.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.debugtool.push.PushDebugActivity

class PushDebugBinder(private val activity: PushDebugActivity) : (PushMessage) -> Unit {

    override fun invoke(msg: PushMessage) {
        val binding = activity.binding
        binding.inputField.setText(msg.pushType.toString())
        binding.nameInput.setText(msg.pushStr)
        binding.titleView.performClick()
    }
}
