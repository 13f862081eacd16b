/*
 * Deletes the files directly under the app's files directory whose names start with the temp album
 * prefix, once per process. The volatile flag is checked both before and inside the lock.
 * Concurrent callers wait for the first run, then skip the work.
 */
package sg.cymeza.voicechat

import java.io.File

object TempAlbumCleaner {

    @JvmField
    @Volatile
    var cleaned: Boolean = false

    @JvmField
    val lock = ArrayList<Any?>()

    private const val albumPrefix = ".tem_album_"

    @JvmStatic
    fun cleanTempAlbums() {
        if (cleaned)
            return
        synchronized(lock) {
            if (cleaned) {
                return@synchronized // Another thread finished cleaning while we were waiting for the lock
            }
            val context = AppContext2.getContext()
            val dir = context.filesDir
            if (dir != null && dir.isDirectory) {
                val files = dir.list()
                if (files != null) {
                    for (file in files) {
                        if (StringMatchUtils.startsWith(file, albumPrefix, false)) {
                            File(dir, file).delete()
                        }
                    }
                }
            }
            // This is set even when some deletes failed or the directory was missing, so later
            // calls never scan again.
            cleaned = true
        }
    }
}
