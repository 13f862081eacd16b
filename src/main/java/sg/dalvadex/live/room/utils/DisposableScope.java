/*
 * Coroutine-scoped state that also owns a DisposableBag. Each buildContext call gives the state a
 * new bag. cancelScope cancels through the parent class, disposes the bag, then takes any
 * disposables still in the set and disposes them one by one, returning the parent's result
 * unchanged.
 */
package sg.dalvadex.live.room.utils;

import java.util.HashSet;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import sg.cymeza.voicechat.Disposable2;
import sg.cymeza.voicechat.DisposableBag;
import sg.cymeza.voicechat.QuadFunction;

public class DisposableScope<T> extends CoroutineScopedState<T> {
    /**
     * Null until the first buildContext; cancelScope checks for null before using it.
     */
    public DisposableBag disposables;

    public DisposableScope(String name, QuadFunction<? super CoroutineScopedState<?>, ? super StateMachine.State2, ? super Enum<?>, Object, Unit> onExitState, QuadFunction<? super CoroutineScopedState<?>, ? super StateMachine.State2, ? super Enum<?>, Object, Unit> onEnterState, Function1<? super CoroutineScopedState<?>, Unit> onEnterEvent) {
        super(name, onExitState, onEnterState, onEnterEvent);
    }

    @Override
    public final CoroutineContext buildContext() {
        this.disposables = new DisposableBag();
        return super.buildContext();
    }

    @Override
    public final boolean cancelScope() {
        boolean parentResult = super.cancelScope();
        if (this.disposables != null && !this.disposables.disposed) {
            this.disposables.dispose();
        }
        DisposableBag bag = this.disposables;
        if (bag == null || bag.disposed) {
            return parentResult;
        }
        Iterable toDispose = null;
        // Swaps in an empty set under the bag's lock, so each disposable taken here is disposed
        // once, outside the lock.
        synchronized (bag) {
            if (bag.disposed) {
                return parentResult;
            }
            Iterable set = bag.disposables;
            bag.disposables = new HashSet<>();
            toDispose = set;
        }
        Disposable2 disposable2;
        for (Object obj : toDispose) {
            disposable2 = (Disposable2) obj;
            disposable2.dispose();
        }
        return parentResult;
    }
}
