/*
 * Continuation contract: a coroutine context and a resumeWith that receives the result.
 */
package sg.cymeza.voicechat;

import kotlin.coroutines.CoroutineContext;

public interface CoroutineCallback<T> {
    CoroutineContext getContext();
    void resumeWith(Object result);
}
