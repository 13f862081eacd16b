package sg.cymeza.voicechat

/**
 * Background step of a work launch: counts the launch of [key] under [category] in the local stat
 * store and sends the background event (ReportRunnable's counting case).
 */
class DispatcherRunnable(private val type: Int, private val category: String, private val key: String) : Runnable {
    override fun run() {
        ReportRunnable(COUNT_STAT + type, category, key).run()
    }

    private companion object {
        /** ReportRunnable's cases 0..3 are other tasks; any higher type counts a stat. */
        const val COUNT_STAT = 4
    }
}
