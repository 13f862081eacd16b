/*
 * Keeps map entries whose key ends in "_catched" exactly when the report isCaught, and drops the
 * others.
 */
package sg.cymeza.voicechat

class CatchedEntryFilter(val checker: BaseCrashReport) : Function1<Map.Entry<String, String?>, Boolean> {

    override fun invoke(entry: Map.Entry<String, String?>): Boolean {
        val key = entry.key
        return checker.isCaught() == StringUtils.endsWith(key, "_catched", false)
    }
}
