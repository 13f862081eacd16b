/*
 * Emits the hash code of owner2's viewModel2 into the value of viewModelStoreLazy; it does nothing
 * when that view model is null.
 */
package sg.cymeza.voicechat

import sg.dalvadex.base.ext.SessionModelViewComponent

class SessionStateSync(
    private val component: SessionModelViewComponent
) {
    suspend fun sync() {
        val model = component.owner2.viewModel2 ?: return
        val hash = model.hashCode()
        val observable = component.viewModelStoreLazy.value
        observable.emit(hash)
    }
}
