package sg.cymeza.voicechat;

import kotlin.Unit;

/**
 * Emitter whose emit always throws the stored error, checked or unchecked, and never returns.
 */
public final class ThrowingContinuation implements SuspendingEmitter<Object> {
    public final Throwable error;

    public ThrowingContinuation(Throwable error) {
        this.error = error;
    }

    @Override
    public final Object emit(Object value, CoroutineCallback<? super Unit> callback) {
        throw sneakyThrow(this.error);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so checked throwables pass through unwrapped.
        throw (T) thrown;
    }
}
