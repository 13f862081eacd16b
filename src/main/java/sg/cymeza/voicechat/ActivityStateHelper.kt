package sg.cymeza.voicechat

import androidx.lifecycle.Lifecycle

/** Records the chat screen's lifecycle state when its input components are set up (logged only). */
object ActivityStateHelper {
    @JvmStatic
    fun init(state: Lifecycle.State) {
        LogFacade.info("ActivityStateHelper", "init state=$state")
    }
}
