package sg.cymeza.voicechat;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;

public final class CoroutineUtilsKt2 {
    /**
     * A scope over the given context. A new Job is added only when none exists, so the scope always
     * has one.
     */
    public static final kotlinx.coroutines.CoroutineScope createScope(CoroutineContext context) {
        return CoroutineScopeKt.CoroutineScope(context);
    }

    public static final boolean hasJob(CoroutineContextProvider provider) {
        Job job = provider.getCoroutineContext().get(Job.Key);
        // A context without a Job counts as active.
        if (job != null) {
            return job.isActive();
        }

        return true;
    }
}
