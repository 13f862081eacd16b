/*
 * Records one analytics event per deep-link processing step. The object holds the source, step and
 * link-type constants that callers pass in. reportStep fills a fixed set of keys from a
 * LinkSession and the caller's timings, then adds the error code, message, handler type, link type
 * and destroy reason only when each is non-null. The original link source is stored on the
 * session's reporter the first time it is worked out, so every later step of that session reports
 * the same original source, while the current source is worked out again on each call.
 */
package sg.dalvadex.live.deeplink.report

import sg.cymeza.voicechat.LinkSession
import sg.cymeza.voicechat.getDataUri
import sg.cymeza.voicechat.getHost
import sg.cymeza.voicechat.getReporter
import sg.cymeza.voicechat.reportBy
import sg.dalvadex.live.base.report.BaseGeneralReporter

object DeepLinkReporters : BaseGeneralReporter("050111115") {
    const val SOURCE_PUSH = "push"
    const val SOURCE_FCM = "fcm"
    const val SOURCE_APPLINK = "applink"
    const val SOURCE_FACEBOOK = "facebook"
    const val SOURCE_APPSFLYER = "appsflyer"
    const val SOURCE_SHARE = "share"
    const val SOURCE_OTHER = "other"
    const val SOURCE_UNKNOWN = "unknown"

    const val STEP_START = "start"
    const val STEP_PREPARE = "prepare"
    const val STEP_PARSE_START = "parse_start"
    const val STEP_PARSE = "parse"
    const val STEP_HANDLE_START = "handle_start"
    const val STEP_DUPLICATED = "duplicated"
    const val STEP_HANDLE = "handle"
    const val STEP_DONE = "done"
    const val STEP_ERROR = "error"

    const val TYPE_LONG = 1
    const val TYPE_SHORT_AND_HANDLE = 2
    const val TYPE_ONLY_PARSED = 3
    const val TYPE_UNKNOWN = 4

    /**
     * Written into the version field of every event, whatever the step.
     */
    private const val VERSION = 5

    private val versionKey = ReportKey("version")
    private val uriKey = ReportKey("uri")
    private val hostKey = ReportKey("host")
    private val timeCostKey = ReportKey("time_cost")
    private val stepKey = ReportKey("step")
    private val stepTimeCostKey = ReportKey("step_time_cost")
    private val errCodeKey = ReportKey("error_code")
    private val msgKey = ReportKey("message")
    private val originalLinkSourceKey = ReportKey("original_link_source")
    private val currentLinkSourceKey = ReportKey("current_link_source")
    private val linkTypeV2Key = ReportKey("link_type_v2")

    private val handlerTypeKey = ReportKey("handler_type")

    private val linkTypeKey = ReportKey("link_type")

    private val destroyReasonKey = ReportKey("destroy_reason")

    /**
     * timeCost and stepTimeCost are written exactly as passed, and the three trailing parameters
     * default to null, so callers that omit them leave those keys out of the event.
     */
    fun reportStep(
        pack: LinkSession,
        timeCost: Long,
        step: String,
        stepTimeCost: Long,
        errCode: Int?,
        msg: String?,
        handlerType: String? = null,
        linkType: Int? = null,
        destroyReason: Int? = null
    ) {
        reportBy(true) {
            versionKey.setValue(VERSION)
            // The URI falls back from the session's data URI to the intent's data and then to an
            // empty string, so the uri field is set on every event.
            uriKey.setValue(pack.getDataUri() ?: (pack.intent.data ?: ""))
            hostKey.setValue(pack.getHost())
            timeCostKey.setValue(timeCost)
            stepKey.setValue(step)
            stepTimeCostKey.setValue(stepTimeCost)
            // link_type_v2 comes from the session's request code, not from the linkType argument.
            linkTypeV2Key.setValue(pack.requestCode)

            // Null optional values are skipped rather than written as empty fields.
            errCode?.let { errCodeKey.setValue(it) }
            msg?.let { msgKey.setValue(it) }

            // The first resolved source is cached as the original one
            originalLinkSourceKey.setValue(
                pack.getReporter().let {
                    // If no original source is cached yet, linkSource() is computed, stored
                    // through apply and returned. For example, if the first step sees SOURCE_PUSH,
                    // that value is cached, and later steps still report push as original even if
                    // their current source differs.
                    it.originalLinkSource
                        ?: it.linkSource().apply { it.originalLinkSource = this }
                }
            )
            // Unlike the original source, this value is recomputed on every call.
            currentLinkSourceKey.setValue(pack.getReporter().linkSource())

            handlerType?.let {
                handlerTypeKey.setValue(it)
            }

            linkType?.let {
                linkTypeKey.setValue(it)
            }

            destroyReason?.let {
                destroyReasonKey.setValue(it)
            }
        }
    }
}
