package sg.cymeza.voicechat;

public final class StateViewModel extends BaseViewModel {
    /**
     * state goes through LazyHelper.lazy instead of being built in the constructor.
     */
    public final kotlin.Lazy state = LazyHelper.lazy(new LazyConfigSupplier(1));
    public final MainThreadLiveData events = new MainThreadLiveData();

    /** Prepares the view model when its screen is created: the guide duration is read from the settings now. */
    public void init() {
        LogFacade.info("StateViewModel", "init guideMs=" + state.getValue());
    }
}
