/*
 * Stores in cachedPack the first deep-link session that reaches its PREPARE step during a cold
 * start; every callback except onStepStarted is empty. A session is stored only when four
 * conditions hold: nothing is cached yet, the app_status prefs flag app_cold_start is true, its
 * endTimeMs is null, and its intent data starts with none of the one-link domains. This listener
 * never overwrites a cached session, so later sessions are skipped until other code clears the
 * field.
 */
package sg.cymeza.voicechat

import sg.evreria.al.deeplink.DestroyReason
import sg.evreria.al.deeplink.machine.DeepLinkStep
import sg.evreria.al.deeplink.parser.DeepLinkParserException

object ColdBootDeepLinkListener : DeepLinkListener {


    /**
     * Null means nothing is cached, and that is the only state in which onStepStarted stores a
     * session.
     */
    @JvmField
    var cachedPack: LinkSession? = null

    override fun onStepFinished(step: DeepLinkStep, pack: LinkSession) {
    }

    override fun onStepStarted(step: DeepLinkStep, pack: LinkSession) {
        // These reads feed only the log line below; the checks after it read the same state again.
        val aboutCache = cachedPack
        val coldStart = MMKVFactory.getPrefs("app_status").getBoolean(
            "app_cold_start",
            false
        )
        val time = pack.endTimeMs
        val currentMark = pack.resultCode

        DebugLog.info(
            "ColdBootVisitorCache",
            "onStepStart step:$step cache is $aboutCache  cold start is $coldStart, time is $time, pack.mark is $currentMark"
        )

        if (step != DeepLinkStep.PREPARE) {
            return
        }

        val cache = cachedPack
        if (cache != null) {
            DebugLog.info("ColdBootVisitorCache", "----alread have cache")
            return
        }

        val isColdStart = MMKVFactory.getPrefs("app_status").getBoolean(
            "app_cold_start",
            false
        )
        if (!isColdStart) {
            DebugLog.info(
                "ColdBootVisitorCache",
                "----return because pack.mark ${pack.resultCode} "
            )
            return
        }

        // A session that already has an end time is not cached.
        if (pack.endTimeMs != null) {
            DebugLog.info("ColdBootVisitorCache", "----return caused by cold start flag")
            return
        }

        val i = pack.intent
        val u = pack.intent.data
        // The match is a case-sensitive prefix test on the full URI string, scheme included.
        if (u != null) {
            val uu = u.toString()
            for (domain in DeepLinkUtil.ONE_LINK_DOMAINS) {
                if (uu.startsWith(domain)) {
                    DebugLog.info(
                        "ColdBootVisitorCache",
                        "----return caused by isonelink and fixOnelinkSkip , and data:${i.data}"
                    )
                    return
                }
            }
        }

        cachedPack = pack


        // These fields are copied out only for the log entry; the session itself is not changed.
        val createdTimestamp = pack.createdAt
        val retrievedTimestamp = pack.endTimeMs
        val processTimestamp = pack.startTimeMs
        val mark = pack.resultCode
        val type = pack.requestCode
        val extra = pack.extras
        val map = pack.params
        val reason = pack.destroyReason

        LogConcat.log(
            "onStepStart cache:",
            "DeepLinkPack(intent=$i, createdTimestamp=$createdTimestamp, " +
                    "retrievedTimestamp=$retrievedTimestamp, processTimestamp=$processTimestamp, mark=$mark, type=$type, extra=$extra, map=$map, reason=$reason)",
            "ColdBootVisitorCache"
        )
    }

    override fun onParseError(e: DeepLinkParserException, pack: LinkSession) {
    }

    override fun onDestroyed(reason: DestroyReason, pack: LinkSession) {
    }

    override fun onResolved(result: Result2, pack: LinkSession) {
    }

    override fun onStart(pack: LinkSession) {
    }

    override fun onRetry(pack: LinkSession, tryCount: Int) {
    }

    override fun onFinish(pack: LinkSession) {
    }

    override fun onCreated(pack: LinkSession) {
    }
}
