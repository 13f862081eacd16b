package sg.cymeza.voicechat

import java.io.File

class LruCacheAdapter(@JvmField val lruCache: LruFileCache) : FileTask<String> {

    override fun remove(key: String) {
        val cache = lruCache
        cache.log("delete key:%s", key)
        // Remove, apply and insert only log here and queue the disk work, so each returns before
        // that work finishes.
        LruFileCache.runAsync(DiskCacheDeleteLambda(cache, key))
    }

    override fun getFile(key: String): File {
        val cache = lruCache
        // The key is used as-is under the cache directory.
        return File(cache.directory, key)
    }

    override fun hashKey(key: String): String {
        val hash: String = HashUtils.md5Hex(key.toString())
        return hash
    }

    override fun applyKey(key: String) {
        val cache = lruCache
        cache.log("apply key:%s", key)
        LruFileCache.runAsync(DiskCacheApplyLambda(cache, key))
    }

    override fun insertKey(key: String) {
        val cache = lruCache
        cache.log("insert key:%s", key)
        LruFileCache.runAsync(DiskCacheInsertLambda(cache, key))
    }
}
