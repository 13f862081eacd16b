/*
 * Gets view models from an owner's ViewModelProvider or ViewModelStore, and reads a value from a
 * shared flag supplier. The two find methods build the key the default provider uses. They
 * therefore find only view models stored under that default key, and they return null instead of
 * creating one.
 */
package sg.cymeza.voicechat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStore
import kotlin.reflect.KClass

import sg.evreria.arch.mvvm.ViewComponent

object ViewModelHelper2 : ValueProvider3<Any?> {
    override fun get(): Any? {
        // The supplier must yield a FlagValues, or the cast throws.
        return (FlagSupplierHolder.supplier.get() as FlagValues).readValue().toInt()
    }

    @JvmStatic
    fun <T : ViewModel> getOrCreateViewModel(owner: OwnerProvider, clazz: Class<T>, factory: ViewModelProvider.Factory?): ViewModel {
        // With no factory, the owner's default factory is used. In either case the provider
        // returns the stored instance for clazz if one exists, and creates it otherwise.
        val provider: ViewModelProvider =
            if (factory == null) ViewModelProvider(owner) else ViewModelProvider(owner, factory)
        return provider.get(clazz)
    }

    @JvmStatic
    fun findViewModel(owner: OwnerProvider, aClass: Class<*>): ViewModel? {
        // Local and anonymous classes have no canonical name, so no key can be built and they are
        // rejected.
        val canonicalName = aClass.canonicalName ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        val key = "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName"
        // An owner whose store cannot be reached yet throws IllegalStateException, which yields
        // null instead of failing.
        val viewModelStore: ViewModelStore = try {
            owner.viewModelStore
        } catch (unused: IllegalStateException) {
            return null
        }
        return viewModelStore.get(key)
    }

    @JvmStatic
    fun findViewModelInStore(store: ViewModelStore, clazz: Class<*>): ViewModel? {
        val canonicalName = clazz.canonicalName ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        val key = "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName"
        return store.get(key)
    }

    @JvmStatic
    fun <VM : ViewModel> lazyViewModel(
        component: ViewComponent,
        viewModelClass: KClass<VM>,
        storeProducer: () -> ViewModelStore,
        factoryProducer: (() -> ViewModelProvider.Factory)?
    ): ViewModelLazy<VM> {
        // Without a factory producer, the component's activity default factory is used. It is read
        // lazily on first access, and the activity must be non-null at that point.
        val function = factoryProducer ?: { component.getActivity()!!.defaultViewModelProviderFactory }
        return ViewModelLazy(viewModelClass, storeProducer, function)
    }
}
