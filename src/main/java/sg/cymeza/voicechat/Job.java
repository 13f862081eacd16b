/*
 * Java interface for a coroutine job placed in a CoroutineContext. A job can be started,
 * cancelled, joined and watched for completion, and it tracks its parent and children.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

public interface Job extends CoroutineContext.Element {
    int DEFAULT_FLAG = 0;
    public final class JobKey implements CoroutineContext.Key<Job> {
        /**
         * The single key under which a Job is stored and looked up in a context.
         */
        public static final JobKey KEY = new JobKey();
    }

    ChildJob attachChild(kotlinx.coroutines.ChildJob child);

    void cancel(CancellationException cause);

    boolean isCancelled();
    boolean isActive();
    Releasable invokeOnCompletion(Function1<? super Throwable, Unit> handler);
    Releasable invokeOnCompletion(boolean onCancelling, boolean invokeImmediately, Function1<? super Throwable, Unit> handler);
    
    
    CancellationException getCancellationException();
    Job getParent();
    boolean start();
    Object join(CoroutineContinuation continuation);
    kotlin.sequences.Sequence<Job> getChildren();
}
