/*
 * Turns an album-picker result into a cover upload and also answers a live-mode query. Each role
 * casts target to its own type, so a mismatched target throws ClassCastException.
 */
package sg.cymeza.voicechat

import androidx.activity.result.ActivityResultCallback
import sg.dalvadex.live.room.controllers.micconnect.waitspeaklist.WaitSpeakListComponent
import sg.dalvadex.live.room.prepare.LiveVideoPrepareFragment

class AlbumSelectCallback(val target: Any) : ResultCallback5<Any?>, ValueProvider4<Any>,
    ActivityResultCallback<List<String>> {

    override fun onActivityResult(result: List<String>) = accept(result)


    /**
     * Returns a boxed Boolean that is true when the room session is multi-live or normal live.
     */
    public override fun get(): Any {
        val session = (target as WaitSpeakListComponent).roomSession
        return session.isMultiLive() || session.isNormalLive()
    }

    public override fun accept(param: Any?) {
        val fragment = target as LiveVideoPrepareFragment
        val list = param as List<*>
        DebugLog.v("LiveVideoPrepareFragment", "select album size=" + list.size)
        if (list.isEmpty()) return
        val path = list.first() as String?
        DebugLog.v("RoomDetailDialog", "select album path=$path")
        // Only the first picked path is uploaded; an empty list or a null first entry uploads
        // nothing.
        fragment.coverViewModel.uploadCover(path ?: return)
    }
}
