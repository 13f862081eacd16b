package sg.cymeza.voicechat

/**
 * Cleanup handler invoked upon job completion, cancellation, or failure.
 *
 * Removes the job from the registry only if the current mapping still matches the job.
 *
 * @param tag Key of the job in [SingleJobRegistry].
 * @param job The job instance to remove upon completion.
 */
class JobRegistryCleanup(
    val tag: Int,
    val job: ExceptionHandledJob
) : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        // The size is taken before any removal, so the log shows the registry as it was.
        val sizeBefore = SingleJobRegistry.getJobs().size
        LogFacade.debug(
            "SingleJobRegistry",
            "invokeOnCompletion cause=$cause tag=$tag job=$job registrySize=$sizeBefore"
        )

        // Only remove the mapping if it still points to this job.
        if (SingleJobRegistry.getJobs()[tag] == job) {
            // The two-argument remove drops the entry only while it still maps to this job. A
            // newer job under the same tag stays.
            SingleJobRegistry.getJobs().remove(tag, job)
            LogFacade.debug(
                "SingleJobRegistry",
                "trim registry size done. size=" + SingleJobRegistry.getJobs().size
            )
        }
    }
}
