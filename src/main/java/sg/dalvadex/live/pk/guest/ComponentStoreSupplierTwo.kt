/*
 * Function object that returns the given component's viewModelStore; GuestPkComponent uses it to
 * build the PkExternalViewModel delegate.
 */
package sg.dalvadex.live.pk.guest

import androidx.lifecycle.ViewModelStore
import sg.dalvadex.live.mvvm.BaseMvvmComponent

class ComponentStoreSupplierTwo(private val component: BaseMvvmComponent) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return component.viewModelStore
    }
}
