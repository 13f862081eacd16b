/*
 * Builds the crop intent for an AlbumCropExtra through the registered ImageCropHelper, or an empty
 * Intent when none is registered. Success means result code -1, Activity.RESULT_OK.
 */
package sg.cymeza.voicechat

import android.content.Intent
import androidx.activity.ComponentActivity
import sg.dalvadex.live.exports.albumtools.extra.AlbumCropExtra

class AlbumCropResultContract : ResultContract<AlbumCropExtra, Boolean>() {

    override fun createIntent(context: ComponentActivity, input: AlbumCropExtra): Intent {
        PluginRegistry.plugins
        val helper =
            ServiceRegistry2.getService(ImageCropHelper::class.java)
        return helper?.createCropIntent(context, input) ?: Intent()
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean = resultCode == -1
}
