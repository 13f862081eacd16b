package sg.cymeza.voicechat

/** Access to the process-wide statistics manager ([HamoStatisManager]). */
class AnalyticsHost private constructor() {
    object Holder {
        @JvmField
        val instance: HamoStatisManager = HamoStatisManager.SingletonHolder.INSTANCE
    }

    companion object INSTANCE {
        @JvmStatic
        val instance: HamoStatisManager
            get() = HamoStatisManager.SingletonHolder.INSTANCE

        @JvmStatic
        fun reportEvent(eventId: String, events: Map<String, String>) {
            instance.reportEvent(eventId, events)
        }

        @JvmStatic
        fun reportEventDefer(eventId: String, events: Map<String, String>) {
            instance.reportEventDefer(eventId, events)
        }
    }
}
