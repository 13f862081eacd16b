/*
 * Coroutine context that carries a Throwable next to a base context and delegates fold, get,
 * minusKey and plus to that base. Lookups therefore behave exactly as on the base. plus returns
 * the base's result, so the combined context no longer carries the exception.
 */
package sg.cymeza.voicechat;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class ExceptionCoroutineContext implements CoroutineContext {
    public final Throwable exception;
    public final CoroutineContext baseContext;

    public ExceptionCoroutineContext(CoroutineContext context, Throwable exception) {
        this.exception = exception;
        this.baseContext = context;
    }

    @Override
    public final Object fold(Object initial, Function2 operation) {
        return this.baseContext.fold(initial, operation);
    }

    @Override
    public final CoroutineContext.Element get(CoroutineContext.Key key) {
        return this.baseContext.get(key);
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key key) {
        return this.baseContext.minusKey(key);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return this.baseContext.plus(context);
    }
}
