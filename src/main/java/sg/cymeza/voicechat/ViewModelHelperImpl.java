package sg.cymeza.voicechat;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

/**
 * A view model provider bound to one owner and its store: models come from the owner's default
 * factory when it has one, else they are created by their no-argument constructor.
 */
public final class ViewModelHelperImpl extends ViewModelProvider {
    public final LifecycleProvider owner;

    public ViewModelHelperImpl(LifecycleProvider owner, ViewModelStore store) {
        super(store, owner instanceof HasDefaultViewModelProviderFactory
                ? ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelProviderFactory()
                : new ViewModelProvider.NewInstanceFactory());
        this.owner = owner;
    }
}
