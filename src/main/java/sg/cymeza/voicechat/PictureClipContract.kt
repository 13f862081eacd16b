/*
 * Launches PictureClipActivity with crop options under one extra key and reads its result back
 * from a different key.
 */
package sg.cymeza.voicechat

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.content.Context
import androidx.activity.result.contract.ActivityResultContract
import sg.dalvadex.live.exports.albumtools.extra.AlbumCropExtra
import sg.dalvadex.live.exports.albumtools.extra.AlbumResultExtra
import sg.dalvadex.live.widget.clip.PictureClipActivity

class PictureClipContract : ActivityResultContract<AlbumCropExtra, AlbumResultExtra?>() {
    override fun createIntent(context: Context, input: AlbumCropExtra): Intent {
        val intent = Intent(context, PictureClipActivity::class.java)
        intent.putExtra("key_start_album_extra", input)
        return intent
    }

    /**
     * On RESULT_OK this returns the activity's parcelable, or null if it is missing. Any other
     * code, including a cancel, returns a new AlbumResultExtra holding that code and an empty
     * string. So null only appears on success without a result.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): AlbumResultExtra? {
        return if (resultCode == RESULT_OK) {
            intent?.getParcelableExtra<AlbumResultExtra>("key_result_album_extra")
        } else {
            AlbumResultExtra(resultCode, "")
        }
    }
}
