/*
 * Collects the sessionId of each non-null tag, fetches registration info for those ids, and emits
 * the result into the store's tagListFlow.
 */
package sg.cymeza.voicechat

internal suspend fun tagUpload(tags: List<CallSettings?>?, store: AudienceViewModel) {
    // Runs only if the task label was shown or has not loaded yet. A null or empty tag list emits
    // nothing.
    if (NewUserTaskModel.taskLabelShown || !NewUserTaskModel.taskLabelLoaded) {
        if (!tags.isNullOrEmpty()) {
            val mapped = mutableListOf<Int>()
            for (tagBean in tags) {
                if (tagBean != null) {
                    mapped.add(tagBean.sessionId)
                }
            }
            JobTrackingViewModel.tryEmitValue(
                store.tagListFlow,
                NewUserTaskModel.fetchRegInfoList(mapped)
            )
        }
    }
}
