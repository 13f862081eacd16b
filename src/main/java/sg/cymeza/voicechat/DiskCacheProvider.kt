package sg.cymeza.voicechat

import android.content.Context
import android.util.Log
import java.io.File
import java.io.IOException

/** Provides the app's disk cache directory; ready once the directory exists. */
class DiskCacheProvider(private val context: Context) : ProviderHolder, ContextProvider {
    @Volatile
    private var cacheDir: File? = null

    override fun isReady(): Boolean {
        val dir = cacheDir ?: context.cacheDir.also { cacheDir = it }
        return dir != null && (dir.isDirectory || dir.mkdirs())
    }

    override fun release() {
        cacheDir = null
    }

    override fun getProvider(): ContextProvider = this

    /** Keys become file names by their hash, under cache/disk_cache. */
    private fun fileFor(key: String): File? {
        if (!isReady()) return null
        val dir = File(cacheDir, "disk_cache")
        if (!dir.isDirectory && !dir.mkdirs()) return null
        return File(dir, Integer.toHexString(key.hashCode()) + "_" + key.length)
    }

    /** Written to a temporary file first, so a failed write leaves the old content in place. */
    @Synchronized
    override fun put(key: String, entry: DiskCache.CacheEntry) {
        val file = fileFor(key) ?: throw IllegalStateException("disk cache dir not available")
        val tmp = File(file.path + ".tmp")
        try {
            entry.writeTo(tmp)
            if (file.exists()) file.delete()
            if (!tmp.renameTo(file)) throw IllegalStateException("cannot move cache file for $key")
        } catch (e: IOException) {
            tmp.delete()
            throw IllegalStateException("write cache for $key failed", e)
        }
    }

    override fun get(key: String): File? = fileFor(key)?.takeIf { it.isFile }

    @Synchronized
    override fun remove(key: String) {
        val file = fileFor(key) ?: return
        if (file.exists() && !file.delete()) {
            Log.w("DiskCacheProvider", "cannot delete cache file for $key")
        }
    }

    override fun clearCache(key: String) = remove(key)
}
