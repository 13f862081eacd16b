/*
 * Static entry points for obtaining Android ViewModels. create pairs an owner with its
 * ViewModelStore in a ViewModelHelperImpl. getViewModel builds a ViewModelProvider directly, and
 * the other three helpers forward their arguments unchanged to ViewModelHelper2.
 */
package sg.cymeza.voicechat;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

import sg.evreria.arch.mvvm.ViewComponent;

public abstract class ViewModelHelper {
    /**
     * Generic marker interface with no methods.
     */
    public interface DataCallback<D> {
    }
    
    /**
     * The owner must also implement OwnerProvider, or the cast throws ClassCastException before
     * any helper is built.
     */
    public static ViewModelHelperImpl create(final LifecycleProvider owner) {
        return new ViewModelHelperImpl(owner, ((OwnerProvider)owner).getViewModelStore());
    }

    /** The owner's model of the class, created with factory (or the owner's default) if it has none yet. */
    public static <T extends ViewModel> ViewModel getViewModel(ViewModelStoreOwner owner, Class<T> clazz, ViewModelProvider.Factory factory) {
        ViewModelProvider provider = factory == null ? new ViewModelProvider(owner) : new ViewModelProvider(owner, factory);
        return provider.get(clazz);
    }

    public static <T extends ViewModel> ViewModel getOrCreateViewModel(OwnerProvider owner, Class<T> clazz, ViewModelProvider.Factory factory) {
        return ViewModelHelper2.getOrCreateViewModel(owner, clazz, factory);
    }

    public static ViewModel findViewModelInStore(ViewModelStore store, Class<?> clazz) {
        return ViewModelHelper2.findViewModelInStore(store, clazz);
    }

    /**
     * Returns a lazy holder: the store, the factory and the model are obtained only when its value
     * is first read.
     */
    public static <VM extends ViewModel> ViewModelLazy<VM> lazyViewModel(ViewComponent component, KClass<VM> viewModelClass, Function0<ViewModelStore> storeProducer, Function0<ViewModelProvider.Factory> factoryProducer) {
        return ViewModelHelper2.lazyViewModel(component, viewModelClass, storeProducer, factoryProducer);
    }
}
