package sg.cymeza.voicechat

/** Reports the home page's grid, fortune and game-room tag events to the statistics manager. */
object HomeReportHelper {
    const val EVENT_HOME_GRID_CLICK = "home_grid_click"
    const val EVENT_HOME_GRID_POP_OPEN_PIC = "home_grid_pop_open_pic"
    const val EVENT_HOME_GRID_POP_OPEN_PIC_CLICK = "home_grid_pop_open_pic_click"
    const val EVENT_FORTUNE_FROM_AVATAR_CLICK = "fortune_from_avatar_click"
    const val EVENT_GAMEROOM_TAG_CLICK = "gameroom_tag_click"

    const val KEY_ACTION = "action"
    const val KEY_FORTUNE_UID_KEY = "fortune_uid"
    const val KEY_FORTUNE_FROM_KEY = "fortune_from"
    const val KEY_GAMEROOM_TAG_NAME = "gameroom_tag_name"

    const val VAL_FORTUNE_FROM_HOME_LIST = "home_list"

    /** The parameters of one event; each value is sent as its string form. */
    class EventParams {
        val values = HashMap<String, String>()

        fun set(key: String, value: Any?) {
            values[key] = value.toString()
        }
    }

    fun requestReportEvent(eventId: String, fill: (EventParams) -> Unit) {
        val params = EventParams()
        fill(params)
        AnalyticsHost.reportEventDefer(eventId, params.values)
    }

    /** action 1: tapped before greeting, 2: after greeting, 11: tapped the say-hi button. */
    fun reportHomeGridClick(action: Int) {
        requestReportEvent(EVENT_HOME_GRID_CLICK) { it.set(KEY_ACTION, action) }
    }

    /** Shown the "open your picture" prompt before entering a voice-only room. */
    fun reportHomeGridPopOpenPic() {
        requestReportEvent(EVENT_HOME_GRID_POP_OPEN_PIC) {}
    }

    /** action 1: agreed to open the picture, 0: declined. */
    fun reportHomeGridPopOpenPicClick(action: Int) {
        requestReportEvent(EVENT_HOME_GRID_POP_OPEN_PIC_CLICK) { it.set(KEY_ACTION, action) }
    }
}
