/*
 * Keeps coroutine jobs by Int tag in a lazily created concurrent map shared by all callers. put2
 * stores a job and attaches a completion handler; cancel cancels a tagged job and drops its entry.
 */
package sg.cymeza.voicechat

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Job

object SingleJobRegistry {
    @JvmField
    val jobsLazy: Lazy<Any?> =
        lazy(InitTask4(6))

    @JvmStatic
    fun put2(tag: Int, job: ExceptionHandledJob) {
        val currentSize = getJobs().size
        LogFacade.debug("SingleJobRegistry",
            "put tag=$tag job=$job registrySize=$currentSize"
        )
        // Storing under an existing tag replaces the earlier job without cancelling it here.
        getJobs()[tag] = job
        job.invokeOnCompletion(
            JobRegistryCleanup(tag, job)
        )
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun getJobs(): ConcurrentHashMap<Int, Any> {
        // The lazy value must be a ConcurrentHashMap, or this cast throws.
        return jobsLazy.value as ConcurrentHashMap<Int, Any>
    }

    @JvmStatic
    fun cancel(tag: Int) {
        // An unknown tag returns quietly. A stored value that is not a Job makes the cast fail.
        val job = getJobs()[tag] as Job? ?: return
        val currentSize = getJobs().size
        LogFacade.debug("SingleJobRegistry", "cancel tag=$tag job=$job registrySize=$currentSize")
        job.cancel(null)
        // The two-argument remove drops the entry only while the tag still maps to this job, so a
        // newer job stored meanwhile stays.
        getJobs().remove(tag, job)
    }
}
