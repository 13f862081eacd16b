package sg.cymeza.voicechat

import java.util.Random

object LocationReportUtil {
    /**
     * The toggle is read once and cached for the life of the process.
     */
    private val locationReportEnabled by lazy { AnyConfigProvider.getBoolFeatureToggle("location_report_enabled") }
    internal val random = Random()

    fun reportLocation(action: Int, taskId: Long, time: Long) {
        if (!locationReportEnabled) {
            return
        }
        // These are read for the log. The report builder reads them again when it runs.
        val isLocationEnabled = isLocationEnabled()
        val processName = getProcessName()
        val activity = AppContext2.currentActivity
        AppLog.info("LocationReportUtil", "report,action=$action,gpsOpen=$isLocationEnabled,process=$processName,act=${activity?.localClassName}")
        HamoStatisManager.getInstance().reportGNStat("050102222") {
            val currentLocation = getLastLocation()
            // The coordinates 0,0 are treated as no location.
            val hasLocation: Boolean = currentLocation.latitude != 0.0 || currentLocation.longitude != 0.0
            putData("curr_act", AppContext2.currentActivity?.localClassName)
                .putData("gps_open", isLocationEnabled().toString())
                .putData("loc_permission", hasCoarsePermission().toString())
                .putData("process", getProcessName())
                .putData("lat", currentLocation.latitude.toString())
                .putData("lng", currentLocation.longitude.toString())
                .putData("city", currentLocation.city)
                .putData("has_location", hasLocation.toString())
                .putData("taskId", taskId.toString())
                .putData("action", action.toString())
                .putData("time", (if (time == 0L) 0 else (System.currentTimeMillis() - time)).toString())
        }
    }
}
