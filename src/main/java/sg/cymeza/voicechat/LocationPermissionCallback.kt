package sg.cymeza.voicechat

import android.app.Activity

/** Button action that asks the user for the location permission. */
class LocationPermissionCallback(private val activity: Activity) : Action3 {
    override fun execute() {
        LocationUtils.requestPermission(activity) { granted ->
            YYLog.info("LbsMatchHelper", "location permission granted=$granted")
        }
    }
}
