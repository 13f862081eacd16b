package sg.cymeza.voicechat

/** Accepts the saved tag counts of crashes of the same kind (Java or native) as the given crash. */
class CrashTagFilter(private val crash: BaseCrashReport) : (Map.Entry<String, Int>) -> Boolean {
    override fun invoke(entry: Map.Entry<String, Int>): Boolean =
        entry.key.startsWith(CrashReportLimiter.kindPrefix(crash))
}
