/*
 * Abstract base with a single method that takes a result and a callback and returns a
 * CoroutineSingletons value.
 */
package sg.cymeza.voicechat;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public abstract class SuspendBlock<T> {
    public abstract CoroutineSingletons suspendInvoke(Object result, CoroutineCallback callback);
}
