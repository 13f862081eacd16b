package sg.cymeza.voicechat

import sg.dalvadex.live.component.permission.LivePermission

/** Permission-flow steps picked by kind; kind 1 turns one permission answer into a LivePermissionResult of target. */
class UiCallback(private val target: Any?, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        1 -> {
            val state = value as PermissionState
            LivePermissionResult(mapOf(state.name to state.granted), target as LivePermission)
        }
        else -> value
    }
}
