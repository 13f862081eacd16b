package sg.cymeza.voicechat

/**
 * Reports a named client event with its type code and payload through the stat SDK. A map payload
 * becomes the event's fields; any other payload is sent as the "data" field.
 */
object Reporter {

    @JvmStatic
    fun report(name: String, type: String, payload: Any?) {
        val events = LinkedHashMap<String, String>()
        events["type"] = type
        putPayload(events, payload)
        send(name, events)
    }

    /** The same with the strategy that produced the event. */
    @JvmStatic
    fun reportStrategy(name: String, strategy: String?, payload: Any?) {
        val events = LinkedHashMap<String, String>()
        events["strategy"] = strategy.orEmpty()
        putPayload(events, payload)
        send(name, events)
    }

    private fun putPayload(events: MutableMap<String, String>, payload: Any?) {
        if (payload is Map<*, *>) {
            for ((key, value) in payload) {
                events[key.toString()] = value?.toString().orEmpty()
            }
        } else if (payload != null) {
            events["data"] = payload.toString()
        }
    }

    private fun send(name: String, events: Map<String, String>) {
        LogFacade.debug("Reporter", "report $name $events")
        HamoStatisManager.SingletonHolder.INSTANCE.reportGeneralEventDefer(1, name, events, false)
    }
}
