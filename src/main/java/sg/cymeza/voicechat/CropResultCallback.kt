/*
 * Handles the result of a crop started from an AlbumTabFragment. A successful crop returns the
 * cropped file as the fragment's activity result and closes the activity, and result code 69 shows
 * an error toast. A null result or any other code does nothing.
 */
package sg.cymeza.voicechat

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultCallback
import sg.dalvadex.live.albumutils.tab.AlbumTabFragment
import sg.dalvadex.live.exports.albumtools.extra.AlbumResultExtra

class CropResultCallback(private val fragment: AlbumTabFragment) : ActivityResultCallback<AlbumResultExtra?> {

    override fun onActivityResult(albumResultExtra: AlbumResultExtra?) {
        if (albumResultExtra == null) return
        when (albumResultExtra.resultCode) {
            Activity.RESULT_OK -> {
                LogFacade.info("AlbumTabFragment", "crop suc ${albumResultExtra.outputFilePath}")
                val outputFilePath = albumResultExtra.outputFilePath
                // When the fragment is no longer attached there is no activity to return to, so
                // the result is dropped.
                val activity = fragment.activity ?: return
                val intent = Intent()
                val images = ArrayList<String>().apply {
                    add(outputFilePath)
                }
                intent.putStringArrayListExtra("key_selected_path", images)
                // The fragment's selectStrategy, when set, gets the single-path intent before it
                // becomes the activity result.
                fragment.selectStrategy?.handleIntent(intent)
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
            69 -> {
                // The message comes from NewResourceUtils and falls back to ResourceUtils for the
                // same string if that throws.
                ToastUtils.showToast(0, try {
                    NewResourceUtils.getString(R.string.he)
                } catch (e: Exception) {
                    ResourceUtils.getString(R.string.he)
                })
            }
        }
    }
}
