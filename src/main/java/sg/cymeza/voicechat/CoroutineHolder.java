/*
 * Coroutine context element that also names itself for a context and accepts resumeWith.
 */
package sg.cymeza.voicechat;

import kotlin.coroutines.CoroutineContext;

public interface CoroutineHolder<S> extends CoroutineContext.Element {
    String getName(CoroutineContext context);

    void resumeWith(Object result);
}
