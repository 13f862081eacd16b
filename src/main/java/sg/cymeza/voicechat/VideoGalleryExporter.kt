package sg.cymeza.voicechat

import android.content.ContentValues
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import java.io.File

/**
 * Adds a saved video to the shared gallery on Android Q and later, where a MediaStore row takes a
 * RELATIVE_PATH and the bytes are written through the content resolver instead of a DATA path.
 */
object VideoGalleryExporter {
    private const val LOG_TAG = "VideoGalleryExporter"

    /** Copies the file at [path] into Movies as [name]. A failed insert or copy leaves no row behind. */
    @RequiresApi(Build.VERSION_CODES.Q)
    @JvmStatic
    fun saveVideo(path: String, name: String) {
        val resolver = AppContext2.get().contentResolver
        val now = System.currentTimeMillis()
        val values = ContentValues().apply {
            put(MediaStore.Video.Media.TITLE, name)
            put(MediaStore.Video.Media.DISPLAY_NAME, name)
            put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
            put(MediaStore.Video.Media.DATE_TAKEN, now)
            put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES)
        }
        val uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values) ?: run {
            LogFacade.warn(LOG_TAG, "saveVideo insert failed: $path")
            return
        }
        try {
            val out = resolver.openOutputStream(uri) ?: throw IllegalStateException("no output stream for $uri")
            out.use { stream -> File(path).inputStream().use { it.copyTo(stream) } }
        } catch (e: Exception) {
            LogFacade.warn(LOG_TAG, "saveVideo copy failed: $path, $e")
            resolver.delete(uri, null, null)
        }
    }
}
