/*
 * Relays the download events of one video message to an optional remote callback, tagging each
 * with the video's URL. A null callback turns the events into no-ops, but onFileReady still
 * updates the video count and may queue a cache trim.
 */
package sg.cymeza.voicechat

import android.os.RemoteException
import java.io.File
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType
import sg.dalvadex.live.imchat.datatypes.BGVideoMessage

class VideoDownloadCallback(
    callback: RemoteCallback?,
    private val videoInfo: BGVideoMessage
) :
    MediaServiceCallback {
    private val callback: RemoteCallback? = callback

    @Throws(RemoteException::class)
    override fun onStart() {
        callback?.notifyStarted(videoInfo.getUrl())
    }

    @Throws(RemoteException::class)
    override fun onError(code: Int) {
        callback?.onError(code, videoInfo.getUrl())
    }

    @Throws(RemoteException::class)
    override fun onFileReady(file: File) {
        // Trim the video cache once enough videos have been downloaded
        if (++SettingsStore.newImVideosCount >= 20) {
            val cacheManager = VideoCacheManager.getInstance(AppContext2.getContext())
            AppExecutors.get().execute(TaskType.IO, VideoCacheTrimTask(cacheManager))
        }
        callback?.notifyFinished(videoInfo.getUrl(), file.absolutePath)
    }

    @Throws(RemoteException::class)
    override fun onProgress(progress: Int) {
        callback?.onProgress(progress.toFloat(), videoInfo.getUrl())
    }
}
