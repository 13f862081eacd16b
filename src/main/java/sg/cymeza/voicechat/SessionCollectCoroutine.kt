package sg.cymeza.voicechat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import sg.dalvadex.base.ext.SessionModelViewComponent

/**
 * Runs [block] in the component's model scope each time a session model is published (values
 * above 0) while the owner has a model; suspends for as long as the component collects.
 */
suspend fun collectSession2(component: SessionModelViewComponent, block: suspend () -> Unit) {
    component.viewModelStoreLazy.value.collect { hash ->
        if (hash <= 0 || component.owner2.viewModel2 == null) return@collect
        CoroutineScope(component.modelUiScope.getCoroutineContext()).launch { block() }
    }
}
