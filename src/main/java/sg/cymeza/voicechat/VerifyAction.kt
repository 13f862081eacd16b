package sg.cymeza.voicechat

import sg.dalvadex.live.ui.VerifyProcessActivity

/**
 * Builds the verification page's states: each state class is created with its no-argument
 * constructor and, for the verify steps, given the page, its camera processor and its views.
 */
class VerifyAction(private val activity: VerifyProcessActivity) : StateMachine.Factory<Any?> {
    override fun create(clazz: Class<out Any?>?, machine: StateMachine<Any?>?, from: Any?, arg: Any?): Any? {
        val type = clazz ?: return null
        val state = type.getDeclaredConstructor().newInstance()
        if (state is BaseVerifyActivity) {
            state.host = activity
            state.processor = activity.processor
            state.binding = activity.binding
        }
        return state
    }
}
