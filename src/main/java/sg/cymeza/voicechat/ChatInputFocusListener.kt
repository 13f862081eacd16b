/*
 * On gaining focus, logs the chat panel's current state and switches the panel to InputPanelState,
 * unless LazyFlagHolder is enabled or the panel is already in that state. It then posts a panel
 * position reset in either case.
 */
package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.component.chat.BaseChatPanel

class ChatInputFocusListener(private val panel: BaseChatPanel) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            val stateMachine = panel.stateMachine
            // The cast throws ClassCastException if the current state is not a ChatPanelState.
            val state = stateMachine.current as BaseChatPanel.ChatPanelState
            LogFacade.info(
                "BaseChatPanel", "onInputFocused: this is".plus(state.javaClass.simpleName)
            )
            if (LazyFlagHolder.isEnabled()) {
                LogFacade.info("BaseChatPanel", "onInputFocused: disableResizeInput")
            } else if (state !is BaseChatPanel.InputPanelState) {
                val ctrl = state.ctrl
                ctrl.switchTo(BaseChatPanel.InputPanelState::class.java, null, true)
            }
            MainHandler2.postDelayed({ panel.resetChatPanelPosition() }, 0)
        }
    }
}
