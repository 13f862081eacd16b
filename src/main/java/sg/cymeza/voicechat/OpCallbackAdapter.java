/*
 * Forwards one result to the wrapped listener via ThreadUtils2.post, then drops the listener so
 * that later results are ignored.
 */
package sg.cymeza.voicechat;

public final class OpCallbackAdapter extends IResultListener.Stub {
    public static final int NO_ERROR = 0;

    public IResultListener callback;

    @Override
    public final void onOpFailed(int errorCode) {
        if (callback != null) {
            ThreadUtils2.post(new OpFailedRunnable(callback, errorCode));
        }
        callback = null;
    }

    @Override
    public final void onOpSuccess() {
        if (callback != null) {
            ThreadUtils2.post(new DispatchRunnable23(callback, 5));
        }
        callback = null;
    }
}
