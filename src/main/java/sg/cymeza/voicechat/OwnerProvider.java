package sg.cymeza.voicechat;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

/** A screen or component that owns view models and hands them out by class. */
public interface OwnerProvider extends ViewModelStoreOwner {
    /** The view model of this class in this owner's store, created with the factory (or the default one) if absent. */
    @SuppressWarnings("unchecked")
    default <T extends ViewModel> T getOrCreateViewModel(Class<T> modelClass, ViewModelProvider.Factory factory) {
        return (T) ViewModelHelper2.getOrCreateViewModel(this, modelClass, factory);
    }
}
