package sg.cymeza.voicechat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import kotlin.reflect.KClass
import sg.evreria.arch.mvvm.ViewComponent

/** View models for view components, created on first access in the store the caller picks. */
object ComponentViewModels {
    /** Without a factory, the component's activity default factory is used, or a plain no-argument one when it has no activity. */
    @JvmStatic
    fun <VM : ViewModel> createViewModelLazy(
        component: ViewComponent,
        viewModelClass: KClass<VM>,
        storeProducer: () -> ViewModelStore,
        factoryProducer: (() -> ViewModelProvider.Factory)?,
    ): Lazy<VM> {
        val factory = factoryProducer ?: {
            component.getActivity()?.defaultViewModelProviderFactory ?: ViewModelProvider.NewInstanceFactory()
        }
        return ViewModelLazy(viewModelClass, storeProducer, factory)
    }
}
