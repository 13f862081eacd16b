/*
 * Provides one shared IndexedSet callback that connects paid-IM checks to app-wide flags and
 * helpers. isEnabled reads BlinkNoticeFilter.blinkNoticeEnabled, and refreshFeatureSwitch is what
 * sets it. A debug switch value of 1 or 2 forces the feature on or off and mirrors it into
 * SettingsStore. Any other value launches a network fetch job, which is stored in
 * BlinkNoticeFilter.noticeCache so that only one fetch runs at a time. The remaining methods
 * convert between signed ints and unsigned longs, or delegate code checks to StateUtils.
 */
package sg.cymeza.voicechat

import sg.cymeza.voicechat.CoroutineBuilders.launchWithDefaults

object PaidImHolder {

    @JvmField
    val callback = PaidImCallback()

    class PaidImCallback : IndexedSet {
        override fun isEnabled(): Boolean {
            return BlinkNoticeFilter.blinkNoticeEnabled
        }

        override fun isValidCode(code: Int): Boolean {
            return StateUtils.isTwoOrFour(code)
        }

        override fun isValidLong(memberSize: Long): Boolean {
            return ListUtils3.isValidLong(memberSize)
        }

        override fun onLogout() {
            try {
                // Exceptions from clearing are swallowed so logout never fails here; a null
                // service is skipped.
                ImContextHelper.getMessageService()?.clear()
            } catch (e: Exception) {
            }
        }

        override fun refreshFeatureSwitch() {
            val enabled = BlinkNoticeFilter.blinkNoticeEnabled
            val switchValue = FeatureFlags2.paidImDebugSwitch
            LogFacade.info("paidIM", "debug switch = $switchValue")
            when (switchValue) {
                1 -> {
                    BlinkNoticeFilter.blinkNoticeEnabled = true
                    SettingsStore.isPaidIMEnable = true
                }
                2 -> {
                    BlinkNoticeFilter.blinkNoticeEnabled = false
                    SettingsStore.isPaidIMEnable = false
                }
                else -> {
                    val noticeCache = BlinkNoticeFilter.noticeCache
                    // An active previous fetch job means one is already running, so no duplicate
                    // is launched.
                    if (noticeCache != null && noticeCache.isActive) {
                        return
                    }
                    LogFacade.info("paidIM", "fetchFeatEnabled")
                    val job = launchWithDefaults(
                        EmptyContextProvider,
                        DispatcherHolder.getNetworkDispatcher(),
                        null,
                        PaidImSwitchFetcher(2, null),
                        2
                    )
                    // Storing the job is what lets the active check above block overlapping
                    // fetches.
                    BlinkNoticeFilter.noticeCache = job
                }
            }
        }

        override fun toCode(flag: Int): Int {
            return StateUtils.flagOf(flag)
        }

        override fun toInt(unsignedInt: Long): Int {
            // Keeps the low 32 bits, so 4294967295L becomes -1, reversing toUnsignedLong.
            return unsignedInt.toInt()
        }

        override fun toUnsignedLong(safeInt: Int): Long {
            // The mask reinterprets the int as unsigned, e.g. -1 becomes 4294967295 and 5 stays 5.
            return safeInt.toLong() and 4294967295L
        }
    }
}
