/*
 * Base for stat events. Subclasses declare Key fields that write string values through the
 * inherited put, and the values are sent under the eventId given to the constructor. doReport
 * fills the shared foreground, visibility and weak-device fields. It then sends at once in debug
 * builds or when deferral is refused, and otherwise defers, before clearing. doReportAndKeepCache
 * sends the same way but does not clear.
 */
package sg.ixvalin.sdk.message.stat.track

import sg.cymeza.voicechat.AppContext2
import sg.cymeza.voicechat.CompatBaseActivity
import sg.cymeza.voicechat.ForegroundNetworkInfoProvider
import sg.cymeza.voicechat.ImContextHelper
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.PerformanceHelper
import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper

abstract class BaseGeneralReporter(val eventId: String) : GNStatReportWrapper() {
    open val TAG: String = "IMSdkBaseStatReport"
    val action = Key("action")
    val foreground = Key("foreground")
    val appVisible = Key("app_visible")
    val isWeakDevice = Key("weak_device")

    /**
     * Each flag falls back to false when ImContextHelper.provider is null, and it is stored as the
     * text "true" or "false".
     */
    open fun fillCommonField() {
        foreground.setValue((if (ImContextHelper.provider != null) ForegroundNetworkInfoProvider.factory.mForeground else false).toString())
        appVisible.setValue((if (ImContextHelper.provider != null) CompatBaseActivity.hasVisibleActivities() else false).toString())
        isWeakDevice.setValue((if (ImContextHelper.provider != null) PerformanceHelper.isWeakDevice() else false).toString())
    }

    @JvmOverloads
    fun doReport(allowDefer: Boolean = true) {
        // In debug builds failures are rethrown. Otherwise they are only logged, and clear() is
        // then skipped, so the filled values remain.
        try {
            fillCommonField()
            LogFacade.info(TAG, "eventId: $eventId, params: $this")
            if (AppContext2.isDebug || !allowDefer) {
                reportImmediately(eventId)
            } else {
                reportDefer(eventId)
            }
            clear()
        } catch (e: Exception) {
            if (AppContext2.isDebug) {
                throw e
            }
            LogFacade.error(TAG, "stat report exception", e)
        }
    }

    /**
     * No clear() runs here, so the keys filled so far stay set after sending. Logging happens only
     * in debug builds and only after the send.
     */
    fun doReportAndKeepCache() {
        try {
            fillCommonField()
            if (AppContext2.isDebug) {
                reportImmediately(eventId)
            } else {
                reportDefer(eventId)
            }
            if (AppContext2.isDebug) {
                LogFacade.debug(TAG, "eventId: $eventId, params: $this")
            }
        } catch (e: Exception) {
            if (AppContext2.isDebug) {
                throw e
            }
            LogFacade.error(TAG, "stat report exception", e)
        }
    }

    fun String.toKey(): Key = Key(this)

    inner class Key(@JvmField val key: String) {
        // Null values are dropped, so setting null leaves the key untouched rather than removing
        // it.
        fun setValue(value: Any?) {
            if (value != null) put(key, value.toString())
        }
    }
}
