package sg.cymeza.voicechat

import org.json.JSONObject

/** Per-day report counts of crash tags, loaded from and saved to the crash preferences by CrashReporter. */
object CrashReportLimiter {
    @JvmStatic
    var reportedTags: MutableMap<String, Int>? = null

    /** The crash's tag under its kind, e.g. "java:main" or "native:libfoo.so". */
    @JvmStatic
    fun getCrashTag(crash: BaseCrashReport): String = kindPrefix(crash) + crash.tag

    @JvmStatic
    fun kindPrefix(crash: BaseCrashReport): String = if (crash.isJavaCrash) "java:" else "native:"

    /** Parses the saved JSON object of tag counts; bad or empty text gives an empty map. */
    @JvmStatic
    fun parseTags(json: String): MutableMap<String, Int> {
        val tags = LinkedHashMap<String, Int>()
        if (json.isEmpty()) return tags
        try {
            val jsonObject = JSONObject(json)
            val keys = jsonObject.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                tags[key] = jsonObject.optInt(key, 0)
            }
        } catch (e: Exception) {
            ApmLogger.w("CrashReport", "parse reported tags failed", e)
        }
        return tags
    }
}
