/*
 * Supplies the ViewModelStore of whatever owner the producer returns, reading it on each call.
 */
package sg.cymeza.voicechat

import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider2(private val ownerProducer:ComponentValueGetter) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        // Throws ClassCastException if the producer returns anything that is not an OwnerProvider.
        return (ownerProducer.invoke() as OwnerProvider).viewModelStore
    }
}
