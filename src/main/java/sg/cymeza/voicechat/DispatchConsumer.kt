/*
 * A callback that passes each result to a stored action: kinds 0 to 6 invoke it directly, and any
 * other kind goes through RoomDetailDialog.invokeAdminBind with the action and result.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.room.detail.RoomDetailDialog

internal class DispatchConsumer : Callback7<Any?> {
    private val kind: Int
    private val action: Function1<Any?, Unit>

    internal constructor(
        mode: Int,
        action: Function1<Any?, Unit>
    ) {
        this.kind = mode
        this.action = action
    }

    override fun onResult(result: Any?) {
        // Kinds 0 through 6 all behave the same despite their separate branches.
        when (kind) {
            0, 1, 2 -> action.invoke(result)
            3 -> action.invoke(result)
            4 -> action.invoke(result)
            5 -> action.invoke(result)
            6 -> action.invoke(result)
            else -> RoomDetailDialog.invokeAdminBind(action, result)
        }
    }
}
