/*
 * Supplies a String by invoking the wrapped callable afresh on every get call.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.Callable;

/**
 * StringSupplier which evaluates a Callable to deliver the String value.
 */
public final class CallableStringSupplier extends BaseStringSupplier {
    public final Callable callable;

    public CallableStringSupplier(ValueCallable callable) {
        super(false, null, null);
        this.callable = callable;
    }

    @Override
    public final String get() {
        try {
            // The cast sits inside the try, so a non-String result is wrapped in a
            // RuntimeException just like any exception thrown by call.
            return (String) callable.call();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
