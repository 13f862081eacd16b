/*
 * Holds two app-wide coroutine scopes built when the class loads: one on the context from
 * DispatcherHolder.getScope() and one on its background dispatcher.
 */
package sg.cymeza.voicechat;

import kotlin.coroutines.CoroutineContext;

public final class CoroutineScopes {
    /**
     * Each scope gets its own SupervisorJob, so a failing child coroutine does not cancel its
     * siblings or the scope.
     */
    public static final kotlinx.coroutines.CoroutineScope primaryScope = CoroutineUtilsKt2.createScope(CoroutineContext.Element.DefaultImpls.plus(kotlinx.coroutines.SupervisorKt.SupervisorJob(null), DispatcherHolder.getScope()));
    public static final kotlinx.coroutines.CoroutineScope secondaryScope = CoroutineUtilsKt2.createScope(CoroutineContext.Element.DefaultImpls.plus(kotlinx.coroutines.SupervisorKt.SupervisorJob(null), DispatcherHolder.getBackgroundDispatcher()));
}
