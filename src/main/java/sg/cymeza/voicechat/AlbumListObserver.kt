/*
 * Handles an album load result: a non-empty list closes the uploading dialog and goes to the
 * fragment's callback, and an empty list finishes the fragment with code 1000.
 */
package sg.cymeza.voicechat

import android.app.Activity
import sg.dalvadex.live.albumutils.AlbumLoaderFragment

/**
 * Observer for album list loading completion.
 */
class AlbumListObserver(private val fragment: AlbumLoaderFragment) : ResultCallback5<Any?> {
    override fun accept(result: Any?) {
        val albums = result as List<String>
        if(albums.isNotEmpty()){
            fragment.dismissUploadingDialog()
            fragment.callback?.onSuccess(albums)
            // Cleared so that the callback is delivered only once.
            fragment.callback = null
        }else{
            fragment.finishWithResult(1000, Activity.RESULT_OK)
        }
    }
}
