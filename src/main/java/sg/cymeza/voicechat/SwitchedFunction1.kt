package sg.cymeza.voicechat

import sg.dalvadex.live.component.liveobtnperation.newcomponent.FunctionBtnComponent

/** A (String) -> Unit whose body is chosen by kind; kind 0 refreshes a FunctionBtnComponent's buttons. */
class SwitchedFunction1(private val target: Any, private val kind: Int) : (String) -> Unit {
    override fun invoke(from: String) {
        when (kind) {
            else -> (target as FunctionBtnComponent).doRefreshRoomFunction(from)
        }
    }
}
