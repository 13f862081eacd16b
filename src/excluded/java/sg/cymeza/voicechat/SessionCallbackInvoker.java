package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Passes the session's value to the owner's callback, read at invoke time rather than when
 * constructed.
 */
public final class SessionCallbackInvoker implements Function0 {
    public final ExtraItemAdapter owner;
    public final SessionList.UserSession listener;

    public SessionCallbackInvoker(ExtraItemAdapter owner, SessionList.UserSession listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final Object invoke() {
        this.owner.callback.invoke(this.listener.value);
        return Unit.INSTANCE;
    }
}
