/*
 * A closed set of UI states, each with a fixed int code; only notices carry text, with code 0.
 */
package sg.cymeza.voicechat

sealed class UiEvent(@JvmField val code: Int) {
    object SuccessEvent : UiEvent(code = 1)
    object LoadingEvent : UiEvent(code = 2)
    object FailureEvent : UiEvent(code = 3)
    data class NoticeEvent(val description: String) : UiEvent(code = 0) {
        override fun toString(): String = "Notice(des=$description)"
    }
}
