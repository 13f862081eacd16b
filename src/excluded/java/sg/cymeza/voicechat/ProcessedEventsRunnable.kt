package sg.cymeza.voicechat

class ProcessedEventsRunnable(
    private val eventId: Int?,
    private val processedEvents: MutableList<Any>
) : Runnable {
    override fun run() {
        // Acts only on ids that are tracked and not ignored.
        if (ListUtils.contains(ProcessedEventsStore.ignoredIds, eventId) || !ListUtils.contains(ProcessedEventsStore.trackedIds, eventId)) {
            return
        }
        // Puts the events back in front up to five times, then drops all pending ones
        if (ProcessedEventsStore.retryCount < 5) {
            ProcessedEventsStore.pendingEvents.addAll(0, processedEvents)
            ProcessedEventsStore.retryCount++
            return
        }
        ProcessedEventsStore.pendingEvents.clear()
        ProcessedEventsStore.retryCount = 0
    }
}
