package sg.cymeza.voicechat

import sg.dalvadex.base.ext.SessionModelComponent
import sg.dalvadex.base.ext.SessionModelViewComponent

suspend fun SessionModelComponent<SessionModel>.collectSessionFlow() {
    // Sends EventData2 to the model's flow and suspends for as long as emit does.
    modelLazy.value.emit(EventData2)
}

class SessionFlowCollector<T>(
    private val component: SessionModelViewComponent,
    private val block: suspend () -> Unit
) : SuspendingEmitter<T> {
    override suspend fun emit(value: T) {
        // Values of zero or below are ignored.
        if ((value as Number).toInt() <= 0) return
        // Values are also ignored while owner2 has no current value.
        if (component.owner2.getCurrentValue() == null) return
        val cf = component.modelUiScope3
        val hashCode = component.hashCode()
        // The launch is keyed by the component's hash code.
        EncoderUtils.launchKeyed(cf, null, hashCode, BindRoomSwitchTask(block), 5)
    }
}
