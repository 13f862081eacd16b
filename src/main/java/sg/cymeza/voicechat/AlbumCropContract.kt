/*
 * Bridges an album-crop screen into the Activity Result API: the launch intent comes from whatever
 * ImageCropHelper the registry returns, and the result is read back as a list of selected paths.
 */
package sg.cymeza.voicechat

import android.app.Activity
import android.content.Intent
import android.content.Context
import androidx.activity.result.contract.ActivityResultContract
import sg.dalvadex.live.exports.albumtools.extra.AlbumCropExtra

class AlbumCropContract : ActivityResultContract<AlbumCropExtra, List<String>>() {
    override fun createIntent(
        context: Context,
        input: AlbumCropExtra
    ): Intent {
        val service = ServiceRegistry2.getService(ImageCropHelper::class.java)
        // With no registered helper, an empty Intent is returned instead of failing.
        return service?.createAlbumIntent(context, input) ?: Intent()
    }

    override fun parseResult(
        resultCode: Int,
        intent: Intent?
    ): List<String> {
        // Any result code other than RESULT_OK, a null intent, or a missing key_selected_path
        // extra all yield an empty list.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            val result = intent.getStringArrayListExtra("key_selected_path") ?: emptyList<String>()
            return result
        }
        return emptyList()
    }
}
