package sg.cymeza.voicechat;

public final class StateViewModel extends BaseViewModel {
    /**
     * state goes through LazyHelper.lazy instead of being built in the constructor.
     */
    public final kotlin.Lazy state = LazyHelper.lazy(new LazyConfigSupplier(1));
    public final MainThreadLiveData events = new MainThreadLiveData();
}
