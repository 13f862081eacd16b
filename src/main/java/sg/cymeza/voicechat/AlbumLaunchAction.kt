/*
 * Opens album selection: with a builder callback set, it attaches the chooser's fragment and
 * launches its system album launcher, otherwise it launches the permission callback. Any exception
 * shows the same short toast, and the Activity argument is not used.
 */
package sg.cymeza.voicechat

import android.app.Activity
import android.widget.Toast
import sg.dalvadex.live.albumutils.AlbumFileChooser

class AlbumLaunchAction(private val launcher: AlbumFileChooser) : Function1<Activity, Unit> {
    override fun invoke(p1: Activity) {
        try {
            if (launcher.builder.callback != null) {
                launcher.attachFragment()
                // If the fragment is still null after attaching, nothing is launched and no toast
                // appears.
                launcher.fragment?.let { f ->
                    try {
                        f.sysAlbumLauncher.launch(true)
                    } catch (e: Exception) {
                        ToastUtils.showToastByResId(R.string.a6b, Toast.LENGTH_SHORT)
                    }
                }
            } else {
                launcher.builder.permissionCallback?.launch(true)
            }
        } catch (e: Exception) {
            ToastUtils.showToastByResId(R.string.a6b, Toast.LENGTH_SHORT)
        }
    }
}
