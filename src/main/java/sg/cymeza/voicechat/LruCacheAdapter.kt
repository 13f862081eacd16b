package sg.cymeza.voicechat

import java.io.File

/**
 * The unzip cache of SVGA animations as a FileTask: files under the directory of [lruCache], named
 * by the md5 of their source. Remove, touch (delete) and insert (save) only log here and queue the
 * journal work, so each returns before that work finishes.
 */
class LruCacheAdapter(@JvmField val lruCache: DiskLruCache) : FileTask {

    override fun remove(key: String) {
        lruCache.log("delete key:%s", key)
        DiskLruCache.runAsync { DiskCacheRemoveTask2(lruCache, key).invoke() }
    }

    override fun getFile(key: Any): File {
        // The key is used as-is under the cache directory.
        return File(lruCache.directory, key.toString())
    }

    override fun getPath(filename: String): String = CryptoUtil.md5(filename)

    /** Marks [filepath] as just used, so the LRU trim keeps it longest. */
    override fun delete(filepath: String) {
        lruCache.log("apply key:%s", filepath)
        DiskLruCache.runAsync(DiskCacheApplyLambda(lruCache, filepath))
    }

    /** Records the file named [value] as inserted, with its current size. */
    override fun save(value: Any) {
        val key = value.toString()
        lruCache.log("insert key:%s", key)
        DiskLruCache.runAsync(DiskCacheWriteAction(lruCache, key))
    }
}
