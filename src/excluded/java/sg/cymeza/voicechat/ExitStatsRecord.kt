package sg.cymeza.voicechat

/**
 * Exit statistics split between the main and other processes. The history maps are final
 * references that start empty, so they are filled in place.
 */
class ExitStatsRecord {
    @vha("report_time")
    var reportTime: Long = 0

    @vha("total_main")
    var totalMain: Int = 0

    @vha("total_other")
    var totalOther: Int = 0

    @vha("latest_other")
    var latestOther: Long = 0

    @vha("latest_main")
    var latestMain: Long = 0

    @vha("process_name_main")
    var processNameMain: String = ""

    @vha("process_name_other")
    var processNameOther: String = ""

    @vha("history_main")
    val historyMain: MutableMap<String, Int> = mutableMapOf()

    @vha("history_other")
    val historyOther: MutableMap<String, Int> = mutableMapOf()
}
