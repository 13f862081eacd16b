package sg.cymeza.voicechat

import android.app.Activity
import android.content.Context
import androidx.core.app.ActivityCompat
import androidx.core.content.PermissionChecker

/** Runtime permission checks, and what happens when the user has denied one. */
object PermissionHelper {
    /** Whether each permission is granted, in the given order. */
    @JvmStatic
    fun checkPermissions(activity: Activity, permissions: MutableSet<String>): LinkedHashMap<String, Boolean> =
        AppSupportUtils.checkPermissions(activity, permissions)

    /** True when the system wants an explanation shown before asking again; only an activity can tell. */
    @JvmStatic
    fun shouldShowRationale(context: Context?, permission: String): Boolean =
        context is Activity && ActivityCompat.shouldShowRequestPermissionRationale(context, permission)

    @JvmStatic
    fun checkPermission(context: Context, permission: String, pid: Int, uid: Int, packageName: String?): Int =
        PermissionChecker.checkPermission(context, permission, pid, uid, packageName)

    /** A needed permission was refused: the app's settings page opens so the user can grant it there. */
    @JvmStatic
    fun onPermissionDenied(activity: Activity) {
        PermissionSettings.openAppSettings(activity)
    }
}
