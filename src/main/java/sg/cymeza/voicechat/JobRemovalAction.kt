/*
 * Completion handler that removes a job from owner.debounceJobs under key, but only while that
 * entry is still this job, so a newer job stored there stays.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.Job

internal class JobRemovalAction(
    private val owner: ChildLifecycleViewModel<*>,
    private val key: Int,
    private val job: Job
) : (Throwable?) -> Unit {
    override fun invoke(p1: Throwable?) {
        if (owner.debounceJobs[key] == job) {
            owner.debounceJobs.remove(key, job)
        }
    }
}
