/*
 * Holder for two optional Kotlin callbacks: one takes a scoped state, the other takes that state,
 * a State2, an event and data.
 */
package sg.dalvadex.live.room.utils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class TransitionHooks {
    public Function1<? super CoroutineScopedState<?>, Unit> onEventHook;
    public Function4<? super CoroutineScopedState<?>, ? super StateMachine.State2, ? super Enum<?>, Object, Unit> onTransitionHook;
}
