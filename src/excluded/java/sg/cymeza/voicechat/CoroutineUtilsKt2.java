package sg.cymeza.voicechat;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

public final class CoroutineUtilsKt2 {
    /**
     * Returns the block's result directly, or COROUTINE_SUSPENDED when it suspends.
     */
    public static final <R> Object runInScope(Function2<? super CoroutineContextProvider, ? super CoroutineCallback<? super R>, ? extends Object> block, CoroutineCallback<? super R> callback) {
        ResumableContinuation3 continuation = new ResumableContinuation3<>(callback, callback.getContext());
        Object result = CoroutineStarterUtils.startUndispatchedOrReturn(continuation, continuation, block);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
        }

        return result;
    }

    public static final SimpleCoroutineScope createScope(CoroutineContext context) {
        CoroutineContext scopeContext = context;
        // A new Job is added only when none exists, so the scope always has one.
        if (context.get(Job.JobKey.KEY) == null) {
            scopeContext = context.plus(NewResourceUtils.createJob());
        }

        return new SimpleCoroutineScope(scopeContext);
    }

    public static final boolean hasJob(CoroutineContextProvider provider) {
        Job job = provider.getCoroutineContext().get(Job.JobKey.KEY);
        // A context without a Job counts as active.
        if (job != null) {
            return job.isActive();
        }

        return true;
    }
}
