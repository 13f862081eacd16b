/*
 * Gson-mapped record of process exit statistics, split between the main process and other
 * processes. It holds a report time, totals, latest values, process names and history maps of
 * string keys to counts.
 */
package sg.cymeza.voicechat

class ExitStatsRecord {
    @com.google.gson.annotations.SerializedName("report_time")
    var reportTime: Long = 0

    @com.google.gson.annotations.SerializedName("total_main")
    var totalMain: Int = 0

    @com.google.gson.annotations.SerializedName("total_other")
    var totalOther: Int = 0

    @com.google.gson.annotations.SerializedName("latest_other")
    var latestOther: Long = 0

    @com.google.gson.annotations.SerializedName("latest_main")
    var latestMain: Long = 0

    @com.google.gson.annotations.SerializedName("process_name_main")
    var processNameMain: String = ""

    @com.google.gson.annotations.SerializedName("process_name_other")
    var processNameOther: String = ""

    /**
     * The history maps are declared val with an initial empty map, so code updates entries rather
     * than replacing the maps.
     */
    @com.google.gson.annotations.SerializedName("history_main")
    val historyMain: MutableMap<String, Int> = mutableMapOf()

    @com.google.gson.annotations.SerializedName("history_other")
    val historyOther: MutableMap<String, Int> = mutableMapOf()
}
