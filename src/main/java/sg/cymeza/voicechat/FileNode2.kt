/*
 * A lazily expanded file tree node: its directory is listed at most once, its size and path are
 * derived from its children and parent, and the result is cached. The inherited file, directory
 * and readable flags pick which branch runs.
 */
package sg.cymeza.voicechat

import java.util.Collections

class FileNode2(
    override val name: String,
    private val parent: FileNode2?,
    pool: CacheContext
) : FileTreeNode(pool) {
    var listed = false
    var childrenByName: MutableMap<String, FileTreeNode>? = null

    /**
     * Children are sorted by name. Nodes already registered in childrenByName are reused, and the
     * map is then dropped.
     */
    private val childrenLazy: List<FileTreeNode> by lazy {
        listed = true
        val names = file.list()
        if (names.isNullOrEmpty()) {
            emptyList()
        } else {
            names.sort()
            // Reuse nodes already known by name, create the rest
            Collections.unmodifiableList(names.map { name ->
                childrenByName?.get(name)
                    ?: FileNode2(name, this, pool)
            }).also { childrenByName = null }
        }
    }

    private val sizeLazy: Long by lazy {
        val nodeFile = file
        // A directory's size is the sum of all its descendants' sizes. For example, files of 10
        // and 20 bytes give 30.
        if (directoryFlag.value) {
            var sum = 0L
            children.forEach { child ->
                sum += child.fileSize
            }
            sum
        } else {
            nodeFile.length()
        }
    }

    override val fileSize: Long
        get() = sizeLazy

    override val children: List<FileTreeNode>
        get() = if (readableFlag.value) childrenLazy else childrenByName?.values?.toList() ?: emptyList()

    override val path: String
        get() {
            // Only the root has no parent, so its path is "/".
            val p = parent ?: return "/"
            return storage.cache(this) {
                val parentPath = p.path
                storage.builder.run {
                    setLength(0)
                    append(parentPath)
                    // This keeps the slash from doubling under the root: "/" plus "a" gives "/a",
                    // and "/a" plus "b" gives "/a/b".
                    if (parentPath != "/") append('/')
                    append(name)
                }.toString()
            }
        }
}
