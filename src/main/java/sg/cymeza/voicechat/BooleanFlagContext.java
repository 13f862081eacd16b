/*
 * A coroutine context element that carries one mutable dispatched flag, looked up by the shared
 * KEY.
 */
package sg.cymeza.voicechat;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

public final class BooleanFlagContext extends AbstractCoroutineContextElement {

    /**
     * All instances register under this one key, so a context holds at most one of them.
     */
    public static final ContextKey KEY = new ContextKey();

    public boolean dispatched;

    public BooleanFlagContext() {
        super(KEY);
    }

    public static final class ContextKey implements CoroutineContext.Key<BooleanFlagContext> {
    }
}
