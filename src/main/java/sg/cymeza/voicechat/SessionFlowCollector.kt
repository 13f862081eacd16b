/*
 * Holds two coroutine helpers. An extension emits a fixed event into a component's shared flow. A
 * collector, for each positive numeric value while the owner has a view model, launches block in
 * the component's UI scope through launchKeyed, keyed by the component's hash code.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import sg.dalvadex.base.ext.SessionModelComponent
import sg.dalvadex.base.ext.SessionModelViewComponent

suspend fun SessionModelComponent<SessionModel>.collectSessionFlow() {
    @Suppress("UNCHECKED_CAST")
    (modelLazy.value as MutableSharedFlow<Any?>).emit(EventData2.instance)
}

class SessionFlowCollector<T>(
    private val component: SessionModelViewComponent,
    private val block: suspend () -> Unit
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if ((value as Number).toInt() <= 0) return
        if (component.owner2.viewModel2 == null) return
        val cf = CoroutineScope(component.modelUiScope.getCoroutineContext())
        val hashCode = component.hashCode()
        with(EncoderUtils) { cf.launchKeyed(key = hashCode) { BindRoomSwitchTask(block)() } }
    }
}
