package sg.cymeza.voicechat

import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

/**
 * Provides the view model store of the owner returned by [ownerProducer].
 */
class ViewModelStoreLambda(
    ownerProducer: LazyViewComponentValue
) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {

    private val ownerProducer: Function0<*> = ownerProducer

    override fun invoke(): ViewModelStore {
        // The producer is called on every invoke, and its result must be an OwnerProvider or the
        // cast throws.
        val owner = ownerProducer.invoke() as OwnerProvider
        return owner.viewModelStore
    }
}
