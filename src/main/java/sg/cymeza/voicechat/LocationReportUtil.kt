/*
 * Sends one stat event about the device's location state when remote config allows it. It first
 * logs the action, then reports the current screen, GPS state, permission, process, coordinates,
 * city, task and timing.
 */
package sg.cymeza.voicechat

import java.util.Random
import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper
import sg.dalvadex.live.abconfig.RotyLiveSettings

object LocationReportUtil {
    private val locationReportEnabled by lazy {
        // Read once per process: "1" or "true" in any case enables reporting, and any other value
        // disables it.
        RotyLiveSettings.get("location_report_enabled").let { it == "1" || it.equals("true", ignoreCase = true) }
    }
    internal val random = Random()

    fun reportLocation(action: Int, taskId: Long, time: Long) {
        if (!locationReportEnabled) {
            return
        }
        // These are read for the log; the report reads them again.
        val isLocationEnabled = LocationUtils.isLocationEnabled()
        val processName = ProcessNameUtil.getProcessName()
        val activity = AppContext2.currentActivity
        AppLog.info("LocationReportUtil", "report,action=$action,gpsOpen=$isLocationEnabled,process=$processName,act=${activity?.localClassName}")
        val currentLocation = LocationUtils.getLastLocation()
        // A fix at exactly 0,0 counts as no location; one nonzero coordinate is enough.
        val hasLocation: Boolean = currentLocation.latitude != 0 || currentLocation.longitude != 0
        val report = GNStatReportWrapper()
        report.putData("curr_act", AppContext2.currentActivity?.localClassName)
                .putData("gps_open", LocationUtils.isLocationEnabled().toString())
                .putData("loc_permission", LocationUtils.hasCoarsePermission().toString())
                .putData("process", ProcessNameUtil.getProcessName())
                .putData("lat", currentLocation.latitude.toString())
                .putData("lng", currentLocation.longitude.toString())
                .putData("city", currentLocation.city)
                .putData("has_location", hasLocation.toString())
                .putData("taskId", taskId.toString())
                .putData("action", action.toString())
                .putData("time", (if (time == 0L) 0 else (System.currentTimeMillis() - time)).toString())
        StatReporter.reportStat(report, "050102222")
    }
}
