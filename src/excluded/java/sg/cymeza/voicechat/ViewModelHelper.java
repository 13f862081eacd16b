package sg.cymeza.voicechat;

public abstract class ViewModelHelper {
    public interface DataCallback<D> {
    }
    
    public static ViewModelHelperImpl create(final ChatContext owner) {
        // The owner must also implement OwnerProvider, or this cast throws ClassCastException.
        return new ViewModelHelperImpl(owner, ((OwnerProvider)owner).getViewModelStore());
    }
}
