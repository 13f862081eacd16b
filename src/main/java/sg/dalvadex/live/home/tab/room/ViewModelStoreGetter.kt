/*
 * Reads the view-model store of the owner that the given producer returns, which must be an
 * OwnerProvider.
 */
package sg.dalvadex.live.home.tab.room

import androidx.lifecycle.ViewModelStore
import sg.cymeza.voicechat.OwnerProvider

class ViewModelStoreGetter(val ownerProducer: () -> Any) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return (this.ownerProducer.invoke() as OwnerProvider).viewModelStore
    }
}
