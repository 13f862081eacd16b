package sg.dalvadex.live.personal.primary.components

import sg.cymeza.voicechat.AppContextHolder
import sg.cymeza.voicechat.HamoStatisManager

/** Event ids and parameter keys of the personal page's tracking events (each value is its own name). */
object SensorsEventConstant {
    object PV {
        const val ACTIVE_DIR_BLACKLIST = "active_dir_blacklist"
        const val CLICK_SPACE_DETAIL = "click_space_detail"
        const val CLICK_SPACE_NICKNAME = "click_space_nickname"
        const val CLICK_OTHER_SPACE_PHOTO = "click_other_space_photo"
        const val PV_PERSONAL_PAGE_CLICK_OTHER = "pv_personal_page_click_other"
        const val DONE_PERSONAL_LIVE_STATUS = "done_personal_live_status"
        const val PV_PERSONAL_LIVE_STATUS = "pv_personal_live_status"
        const val DONE_ICON_LEVEL_OPEN = "done_icon_level_open"
        const val PV_ICON_LEVEL_OPEN = "pv_icon_level_open"
    }

    object ACTIVE {
        const val OP_TYPE = "op_type"
        const val EXTRA_INFO = "extra_info"
        const val SENSORS_EVENT_BUTTON_ID_FOLLOW = "follow"
        const val SENSORS_EVENT_BUTTON_ID_FANS = "fans"
        const val SENSORS_EVENT_BUTTON_ID_FRIEND = "friend"
    }
}

/** Reports a click on [clickId] under the event [bizId]. */
fun sensorsCommonClick(bizId: String, clickId: String, subType: String? = null) {
    val params = HashMap<String, String>()
    params["click_id"] = clickId
    params.putSafely("sub_type", subType)
    HamoStatisManager.getInstance().reportEventDefer(bizId, params)
}

/** Reports that [pageId] showed its state [doneId], with the flags that are known. */
fun sensorsCommonDoneV2(
    doneId: String,
    pageId: String,
    isSelf: String? = null,
    isLive: String? = null,
    isOpen: String? = null,
) {
    val params = HashMap<String, String>()
    params["page_id"] = pageId
    params.putSafely("is_self", isSelf)
    params.putSafely("is_live", isLive)
    params.putSafely("is_open", isOpen)
    HamoStatisManager.getInstance().reportEventDefer(doneId, params)
}

/** Reports a user action [event] of [bizId]/[subBizId] with its extra parameters. */
fun sensorsCommonActive(bizId: String, subBizId: String, event: String, param: Map<String, String>) {
    val params = HashMap(param)
    params["sub_biz_id"] = subBizId
    params["event"] = event
    HamoStatisManager.getInstance().reportEventDefer(bizId, params)
}

/** An event about user [uid]; payloads are added one by one and [track] sends it. */
class SensorsPayload(private val eventId: String, uid: Int) {
    private val params = HashMap<String, String>().apply { put("uid", (uid.toLong() and 0xFFFFFFFFL).toString()) }

    /** A null value is left out; [webView] tells whether the event comes from a web page. */
    fun addPayload(key: String, value: Any?, webView: Boolean): SensorsPayload {
        params.putSafely(key, value)
        params["from_web"] = if (webView) "1" else "0"
        return this
    }

    fun track() {
        HamoStatisManager.getInstance().reportEventDefer(eventId, params)
    }
}

fun buildShortLoginPayloadSensors(eventId: String, uid: Int): SensorsPayload = SensorsPayload(eventId, uid)

object SensorsUtils {
    /** Adds the name of the page in front, when there is one. */
    fun addExtraPageInfo(params: MutableMap<String, String>) {
        AppContextHolder.getTopActivity()?.let { params["page"] = it.javaClass.simpleName }
    }
}

/** Puts [value] as text; a null value is left out. */
fun MutableMap<String, String>.putSafely(key: String, value: Any?) {
    if (value != null) put(key, value.toString())
}
