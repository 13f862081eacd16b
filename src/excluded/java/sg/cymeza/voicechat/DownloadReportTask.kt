/*
 * Builds a download statistics event from the constructor values, plus the foreground activity
 * name and a network state code; call() returns the filled reporter without sending it.
 */
package sg.cymeza.voicechat

import java.util.concurrent.Callable

internal class DownloadReportTask(private val result: Int, private val downloadType: Int, private val allTime: Long, private val pauseTime: Long, private val downloadTime: Long, private val fileSize: Long, private val startState: Int, private val endState: Int, private val fileTransferFail: Int, private val resCode: Int) : Callable<StatsReporter3> {
    /**
     * These three are fixed, so startpage is always null, and startad and startvideo are always
     * reported as "2".
     */
    private val startPage: String? = null
    private val startAd = false
    private val startVideo = false
    override fun call(): StatsReporter3 {
        // endPage stays empty when there is no current activity or reading it throws; otherwise it
        // is that activity's simple class name.
        var endPage = ""
        try {
            val current = CompatBaseActivity.getCurrent()
            if (current != null) {
                endPage = current.javaClass.simpleName
            }
        } catch (t: Exception) {
            endPage = ""
        }
        val network: StatsReporter3 = StatsReporterFactory.create(DownloadReport.Events.DOWNLOAD)
                .putData("result", result.toString() + "")
                .putData("downloadType", "$downloadType")
                .putData("allTime", "$allTime")
                .putData("pauseTime", "$pauseTime")
                .putData("downloadTime", "$downloadTime")
                .putData("fileSize", "$fileSize")
                .putData("startState", "$startState")
                .putData("endState", "$endState")
                .putData("filetransferFail", "$fileTransferFail")
                .putData("resCode", "$resCode")
        val networkState: String
        // A modeLazy value of 1 selects checks on NetworkUtils2's cached info; any other value
        // uses NetworkUtils3. Each chain tries its checks in order and the first match wins: type
        // 1 or Wi-Fi gives "1", a 2G check "2", a 3G check "3", and type 0 with subtype 13 or 19
        // "4". Otherwise the code is "0" when a network is connected and "-1" when none is.
        networkState = if (NetworkStateUtil.modeLazy.value == 1) {
            val info = NetworkUtils2.getActiveNetworkInfoCached()
            if (info != null && info.type == 1 && info.isConnectedOrConnecting) {
                "1"
            } else if (NetworkUtils2.is2GSubtype(NetworkUtils2.getActiveNetworkInfoCached().run { if (this != null && type == 0) subtype else -1 })) {
                "2"
            } else if (NetworkUtils2.is3GSubtype(NetworkUtils2.getActiveNetworkInfoCached().run { if (this != null && type == 0) subtype else -1 })) {
                "3"
            } else if (NetworkUtils2.getActiveNetworkInfoCached().run { this != null && type == 0 && (subtype == 13 || subtype == 19) }) {
                "4"
            } else {
                if (NetworkUtils2.getActiveNetworkInfoCached().run { this?.isConnectedOrConnecting ?: false }) "0" else "-1"
            }
        } else if (NetworkUtils3.isWifiConnected()) {
            "1"
        } else if (NetworkUtils3.getActiveNetworkInfo().run { this != null && type == 0 && (subtype == 4 || subtype == 16 || subtype == 2 || subtype == 1) }) {
            "2"
        } else if (NetworkUtils3.is3GConnected()) {
            "3"
        } else if (NetworkUtils3.getActiveNetworkInfo().run { this != null && type == 0 && (subtype == 13 || subtype == 19) }) {
            "4"
        } else {
            if (NetworkUtils3.isNetworkConnected()) "0" else "-1"
        }
        return network.putData("network_state", networkState)
                .putData("startpage", startPage)
                .putData("endpage", endPage)
                .putData("startad", if (startAd) "1" else "2")
                .putData("startvideo", if (startVideo) "1" else "2")
                .putData("endvideo", "2")
    }
}
