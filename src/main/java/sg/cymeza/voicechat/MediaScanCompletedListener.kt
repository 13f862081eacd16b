package sg.cymeza.voicechat

import android.media.MediaScannerConnection
import android.net.Uri

/** Logs the result of the gallery scan that follows a saved video. */
class MediaScanCompletedListener : MediaScannerConnection.OnScanCompletedListener {
    override fun onScanCompleted(path: String?, uri: Uri?) {
        LogFacade.info("IVideoPicViewerInteractorImpl", "saveVideo scan completed: $path -> $uri")
    }
}
