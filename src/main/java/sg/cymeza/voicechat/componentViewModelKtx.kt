package sg.cymeza.voicechat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.reflect.KClass
import sg.evreria.arch.mvvm.ViewComponent

/** Lazy view models of view components, in the store the caller picks or the owner's own. */
fun <VM : ViewModel> createComponentViewModelLazy(
    component: ViewComponent,
    viewModelClass: KClass<VM>,
    storeProducer: () -> ViewModelStore,
    factoryProducer: (() -> ViewModelProvider.Factory)?,
): Lazy<VM> = ComponentViewModels.createViewModelLazy(component, viewModelClass, storeProducer, factoryProducer)

fun <VM : ViewModel> ViewComponent.lazyViewModel(
    viewModelClass: KClass<VM>,
    storeProducer: () -> ViewModelStore,
    factoryProducer: (() -> ViewModelProvider.Factory)?,
): Lazy<VM> = ComponentViewModels.createViewModelLazy(this, viewModelClass, storeProducer, factoryProducer)

/** Kept in the owner's store when the owner has one, otherwise in the activity's. */
inline fun <reified VM : ViewModel> ViewComponent.lazyViewModel(): Lazy<VM> =
    ComponentViewModels.createViewModelLazy(this, VM::class, {
        ((getOwner() as? ViewModelStoreOwner) ?: getActivity()!!).viewModelStore
    }, null)

inline fun <reified VM : ViewModel> ViewComponent.viewModels(noinline storeProducer: () -> ViewModelStore): Lazy<VM> =
    ComponentViewModels.createViewModelLazy(this, VM::class, storeProducer, null)
