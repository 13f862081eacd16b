package sg.cymeza.voicechat

import sg.dalvadex.base.ext.SessionModelComponent

class RoomSwitchCollector<T>(
    val component: SessionModelComponent<SessionModel>,
    val callback: suspend () -> Unit
) : SuspendingEmitter<T> {
    override suspend fun emit(value: T) {
        val mode = (value as Number).toInt()
        LogFacade.info("GuestPk_GuestPkComponent", "bindRoomSwitch collect, data:$mode")
        // Zero or negative modes, or a missing view model, are ignored.
        if (mode > 0 && component.getViewModel2() != null) {
            val scope = component.getModelUiScope2()
            // The component's hash is passed as the key for the launch.
            val currentHash = component.hashCode()
            EncoderUtils.launchKeyed(
                scope,
                null,
                currentHash,
                RoomSwitchCoroutine(null, callback, component),
                5
            )
        }
    }
}
