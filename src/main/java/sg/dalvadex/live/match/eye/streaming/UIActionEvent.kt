package sg.dalvadex.live.match.eye.streaming

/** A user action on the eye capture UI that the call screen acts on: [action] names it, [step] is the capture step it leads to. */
data class UIActionEvent(val action: String, val step: Int)
