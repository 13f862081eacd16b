/*
 * Wraps a suspend function as a job: the coroutine is created in the constructor and resumed with
 * Unit in onStart, so its body waits until the job starts.
 */
package sg.cymeza.voicechat;

import kotlin.coroutines.Continuation;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class LaunchedCoroutine extends ExceptionHandledJob {
    public final Continuation<Unit> job;

    public LaunchedCoroutine(CoroutineContext context, Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> function) {
        super(context, false);
        // Creates the coroutine without running it, passing this job as both trailing arguments.
        job = CoroutineUtils.createCoroutine(function, this, this);
    }

    @Override
    public final void onStart() {
        CoroutineUtilsKt.resumeUnit(job, this);
    }
}
