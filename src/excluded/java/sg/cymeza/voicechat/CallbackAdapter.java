/*
 * Adapts a success listener to a Cancelable: when the success callback fires, its value is ignored
 * and the wrapped callback is cancelled.
 */
package sg.cymeza.voicechat;

public final class CallbackAdapter implements OnSuccessListener {
    public final Cancelable callback;

    public CallbackAdapter(Cancelable callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object value) {
        // The cast allows only a Void or null value; any other type throws ClassCastException
        // before cancel runs.
        Void result = (Void) value;

        this.callback.cancel();
    }
}
