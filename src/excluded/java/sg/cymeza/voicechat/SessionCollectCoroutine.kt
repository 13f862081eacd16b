package sg.cymeza.voicechat

import sg.dalvadex.base.ext.SessionModelViewComponent

suspend fun collectSession2(component: SessionModelViewComponent, block: suspend () -> Unit) {
    // The cast fails unless viewModelStoreLazy holds an ObservableValue2.
    val value = component.viewModelStoreLazy.value as ObservableValue2
    value.collect(SessionFlowCollector(component, block))
}
