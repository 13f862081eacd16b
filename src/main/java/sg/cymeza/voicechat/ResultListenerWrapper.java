package sg.cymeza.voicechat;

/** Binder-side ResultListener10 that hands the service's answer to callback on the main thread. */
public class ResultListenerWrapper extends ResultListener10.Stub {
    public ResultListener10 callback;

    @Override
    public void onOpSuccess() {
        CallbackDispatcher9.postEvent(0, callback, true);
    }

    @Override
    public void onOpFailed(int code) {
        CallbackDispatcher9.postEvent(code, callback, false);
    }
}
