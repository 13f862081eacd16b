package sg.cymeza.voicechat

/** Prefetches the media servers of the rooms a list pull just brought in, from the list's start. */
class PrefetchTask(
    private val manager: PrefetchManager,
    private val roomIds: List<Long>
) : Runnable {
    override fun run() {
        manager.prefetchForList2(0, "roomList.pull", roomIds, false)
    }
}
