package sg.cymeza.voicechat;

public final class CallbackHolder2 {

    public final CallbackHolder2.Callback callback;

    public CallbackHolder2(final CallbackHolder2.Callback callback) {
        // The callback passes Preconditions.checkNotNull before it is stored.
        Preconditions.checkNotNull(callback);

        this.callback = callback;
    }

    public interface Callback {
    }
}
