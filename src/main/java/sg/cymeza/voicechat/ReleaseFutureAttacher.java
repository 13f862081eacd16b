/*
 * Resolver for CallbackToFutureAdapter that stores the completer in a shared AtomicReference, so
 * other code can complete the future later. The returned string only labels the future in its
 * toString.
 */
package sg.cymeza.voicechat;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.atomic.AtomicReference;

public final class ReleaseFutureAttacher implements CallbackToFutureAdapter.Resolver {
    /**
     * Must hold an AtomicReference; because the field is typed Object, any other type fails with
     * ClassCastException in attachCompleter.
     */
    public final Object completerRef;

    public ReleaseFutureAttacher(Object completerRef) {
        this.completerRef = completerRef;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        ((AtomicReference) this.completerRef).set(completer);
        return "mReleasedFuture";
    }
}
