/*
 * Opens this app's system details settings screen in a new task. On Android 10 and later, it first
 * registers lifecycle callbacks on the current activity that rerun the album permission function.
 */
package sg.cymeza.voicechat

import android.content.Intent
import android.net.Uri
import android.os.Build
import sg.dalvadex.live.albumutils.unify.base.BaseAlbumFragment

class OpenAppSettingsAction(val fragment: BaseAlbumFragment) : () -> Any? {
    override fun invoke(): Any? {
        val cancel = AlbumPermissionFunction(fragment)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            AppUtils.getCurrentActivity()?.let { activity ->
                // Back from the settings screen, the permission state is checked again.
                activity.registerActivityLifecycleCallbacks(OneShotActivityCallbacks(activity) { cancel() })
            }
        }
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        intent.data = Uri.fromParts("package", AppUtils.getApplication().packageName, null)
        // If there is no current activity, nothing opens, but Unit is still returned.
        AppUtils.getCurrentActivity()?.startActivity(intent)
        return Unit
    }
}
