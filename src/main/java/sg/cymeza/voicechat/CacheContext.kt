package sg.cymeza.voicechat

import java.io.File
import java.util.WeakHashMap

/** Caches shared by the nodes of one file tree: each node's File and each node's built path. */
class CacheContext {
    val lruCache = FileCache(512)
    val pathCache = PathCache()
    val builder = StringBuilder()

    /** A node's built path: taken from pathCache, or built by [create] and kept there. */
    @Synchronized
    fun cache(key: FileTreeNode, create: () -> String): String {
        val cached = pathCache.entries[key]
        if (cached != null) {
            pathCache.hitCount++
            return cached
        }
        pathCache.missCount++
        return create().also { pathCache.entries[key] = it }
    }

    class FileCache(private val maxSize: Int) {
        private val map = object : LinkedHashMap<FileTreeNode, File>(16, 0.75f, true) {
            override fun removeEldestEntry(eldest: MutableMap.MutableEntry<FileTreeNode, File>?): Boolean = size > maxSize
        }

        @Synchronized
        fun get(key: FileTreeNode, create: () -> File): File = map[key] ?: create().also { map[key] = it }
    }

    class PathCache {
        val entries = WeakHashMap<FileTreeNode, String>()
        var hitCount = 0
        var missCount = 0
    }
}
