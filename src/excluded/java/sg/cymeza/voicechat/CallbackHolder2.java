package sg.cymeza.voicechat;

public final class CallbackHolder2 {

    public final CallbackHolder2.Callback callback;

    public CallbackHolder2(final CallbackHolder2.Callback callback) {
        // The callback passes LogUtil2.checkNotNull before it is stored.
        LogUtil2.checkNotNull(callback);

        this.callback = callback;
    }

    public interface Callback {
    }
}
