/*
 * Turns a picked album result into a crop job. A null intent is ignored. Otherwise the event is
 * reported and a temp file is chosen, on external storage when it is mounted and on internal
 * storage otherwise. Its path and the intent then go to AlbumCropRunner in the component's
 * lifecycle scope.
 */
package sg.cymeza.voicechat

import android.content.Intent
import android.os.Environment
import sg.dalvadex.live.personal.primary.ProfileEditReport
import sg.dalvadex.live.personal.second.profileedit.component.ProfileAlbumComponent

class AlbumPickResultCallback(val albumComponent: ProfileAlbumComponent) : ResultCallback5<Any?> {
    override fun accept(result: Any?) {
        val intent = result as Intent?
        if (intent != null) {
            ProfileEditReport.report(2, 1)
            val fileName = StringUtils2.concat("temp_tieba_picture_", TempPictureCounter.count)
            // The counter is incremented after use, so the next pick gets a new file name.
            TempPictureCounter.count++
            val tempImagePath = if (Environment.getExternalStorageState() == "mounted") {
                NewResourceUtils.getExternalTempFile(fileName)
            } else {
                NewResourceUtils.getInternalTempFile(fileName)
            }
            tempImagePath.deleteOnExit()
            CoroutineBuilders.launchWithDefaults(LifecycleScopes.getLifecycleScope(albumComponent), null, null, ProfileAlbumComponent.AlbumCropRunner(albumComponent, tempImagePath.path, intent, null), 3)
        }
    }
}
