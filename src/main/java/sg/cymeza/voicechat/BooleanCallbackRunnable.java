package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;

/**
 * An Action3 whose execute calls the wrapped Kotlin callback with Boolean.TRUE; no other value is
 * ever passed to it.
 */
public final class BooleanCallbackRunnable implements Action3
{
    public final Function1 callback;

    public BooleanCallbackRunnable(final Function1 callback) {
        this.callback = callback;
    }
    
    @Override
    public final void execute() {
        this.callback.invoke(Boolean.TRUE);
    }
}
