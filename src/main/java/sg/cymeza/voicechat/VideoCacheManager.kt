package sg.cymeza.voicechat

import android.content.Context
import java.io.File

/**
 * The downloaded IM videos in the media directory: trimming keeps the newest ones within
 * [MAX_CACHE_BYTES] and restarts the count of new videos.
 */
class VideoCacheManager private constructor(private val context: Context) {

    fun trim() {
        val dir = StringUtils3.getCacheDir(context) ?: return
        val videos = dir.walkTopDown()
            .filter { it.isFile && it.name.endsWith(".mp4") }
            .sortedByDescending(File::lastModified)
            .toList()
        var total = 0L
        var deleted = 0
        for (file in videos) {
            total += file.length()
            if (total > MAX_CACHE_BYTES && file.delete()) {
                deleted++
            }
        }
        SettingsStore.newImVideosCount = 0
        LogFacade.debug("ImVideosLoader", "trim video cache: ${videos.size} files, $deleted deleted")
    }

    companion object {
        const val MAX_CACHE_BYTES = 100L * 1024 * 1024

        @Volatile
        private var instance: VideoCacheManager? = null

        @JvmStatic
        fun getInstance(context: Context): VideoCacheManager =
            instance ?: synchronized(this) {
                instance ?: VideoCacheManager(context.applicationContext ?: context).also { instance = it }
            }
    }
}
