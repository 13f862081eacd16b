/*
 * Turns a permission result into an exposure report and acts on it: a grant marks the chooser's
 * album permission and resumes its dispatch, while a denial shows the album permission dialog only
 * when the builder asks for the front camera.
 */
package sg.dalvadex.live.albumutils

import sg.cymeza.voicechat.AppContext2
import sg.cymeza.voicechat.ExposureReporter
import sg.cymeza.voicechat.PermissionHelper3

class ActionPermissionListener(private val chooser: AlbumFileChooser) : ExposureReporter("7") {
    override fun call(granted: Any?) {
        // The cast throws on a null or non-Boolean result.
        reportExposure(granted as Boolean)
    }

    override fun reportExposure(granted: Boolean) {
        super.reportExposure(granted)
        if (granted) {
            chooser.albumPermissionGranted = true
            chooser.dispatchAction()
        } else {
            if (chooser.builder.useFrontCamera) {
                val act = AppContext2.getCurrentActivity()
                if (act != null) {
                    PermissionHelper3.showAlbumPermissionDialog(act)
                }
            }
        }
    }
}
