/*
 * Function object that returns the given component's viewModelStore; GuestPkComponent uses it to
 * build the GuestPkViewModel delegate.
 */
package sg.dalvadex.live.pk.guest

import androidx.lifecycle.ViewModelStore
import sg.dalvadex.live.mvvm.BaseMvvmComponent

class ComponentStoreSupplier(private val component: BaseMvvmComponent) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return component.viewModelStore
    }
}
