package sg.cymeza.voicechat

import java.io.File

/**
 * Represents a file tree node.
 */
abstract class FileTreeNode(val storage: CacheContext) {

    /**
     * canRead can throw, for example SecurityException; any throwable counts as unreadable. The
     * result is cached after first access.
     */
    val readableFlag = lazy {
        try {
            file.canRead()
        } catch (ignored: Throwable) {
            false
        }
    }

    /**
     * Evaluated once per node, so later changes on disk are not seen.
     */
    val directoryFlag = lazy {
        file.isDirectory
    }

    /**
     * File path
     */
    abstract val path: String

    /**
     * File tree children node
     */
    abstract val children: List<FileTreeNode>

    /**
     * File name
     */
    abstract val name: String

    /**
     * File size, 单位为Byte
     */
    abstract val fileSize: Long

    /**
     * File instance, looked up in the storage cache and created on a miss
     */
    open val file: File
        get() = storage.lruCache.get(this) {
            // Created only on a cache miss; the node itself is the cache key.
            File(path)
        }

    /**
     * Calculate total size of this node,
     * if this is a directory, this will recursive calculate the total size,
     * if this is not a directory, just return the [fileSize].
     */
    open fun sumBytes(filter: (FileTreeNode) -> Boolean): Long {
        // A node the filter rejects contributes 0, and a rejected directory's children are never
        // visited. Example: a directory holding files of 10 and 20 bytes, all accepted, sums to
        // 30.
        return if (filter(this).not())
            0L
        else
            if (!directoryFlag.value) {
                this.fileSize // 计算文件大小
            } else { // 计算文件夹大小
                children.sumOf { it.sumBytes(filter) }
            }
    }
}
