/*
 * Resolver that stores the adapter's completer in a shared AtomicReference, so whoever holds that
 * reference can complete the future later, and labels the future with name followed by -Surface.
 */
package sg.cymeza.voicechat;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.atomic.AtomicReference;

public final class SurfaceCompleterResolver implements CallbackToFutureAdapter.Resolver {
    public final AtomicReference completerRef;
    public final String name;
    
    @Override
    public final Object attachCompleter(final CallbackToFutureAdapter.Completer completer) {
        this.completerRef.set(completer);
        return BuilderUtils.appendBoth(new StringBuilder(), this.name, "-Surface");
    }
    
    public SurfaceCompleterResolver(final AtomicReference completerRef, final String name) {
        this.completerRef = completerRef;
        this.name = name;
    }
}
