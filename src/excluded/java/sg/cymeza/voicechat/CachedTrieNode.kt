/*
 * Wraps another FileTreeNode, passing name, size, byte totals and children straight to it, and
 * adds path building on top. Each child comes back wrapped with this node as its parent, so paths
 * can be built by walking up the chain. getPath returns a fixed path when one was given. Otherwise
 * it uses the path cache held in storage, counting hits and misses, and on a miss builds the path
 * from the parent's path and stores it.
 */
package sg.cymeza.voicechat

class CachedTrieNode(val delegate: FileTreeNode, val trie: FileMirrorTrie, val parentNode: CachedTrieNode?, val cachedPath: String?, context: CacheContext) : FileTreeNode(context) {
    override fun sumBytes(filter: (FileTreeNode) -> Boolean): Long {
        return delegate.sumBytes(filter)
    }

    override fun getName(): String {
        return delegate.getName()
    }

    override fun getFileSize(): Long {
        return delegate.getFileSize()
    }

    override fun getChildren(): List<FileTreeNode> {
        val children = delegate.getChildren()
        val result = ArrayList<FileTreeNode>(CollectionUtils.size2(children))
        for (child in children) {
            // Children get no fixed path, so their getPath always falls back to the cache or to
            // this node's path.
            result.add(CachedTrieNode(child, trie, this, null, storage))
        }
        return result
    }

    override fun getPath(): String {
        if (cachedPath != null) {
            return cachedPath
        }
        val pool = storage
        val pathCache = pool.pathCache
        var path = pathCache.entries[this] as String?
        if (path != null) {
            pathCache.hitCount++
        } else {
            pathCache.missCount++
        }
        if (path == null) {
            // The parent path is fetched before the shared builder is cleared, because the
            // recursive call uses the same builder. A node with neither a fixed path nor a parent
            // throws here.
            val parentPath = parentNode!!.getPath()
            val isRoot = parentPath == "/"
            val builder = pool.builder
            builder.setLength(0)
            builder.append(parentPath)
            // No extra slash after the root: parent "/" with name "a" gives "/a", while parent
            // "/x" gives "/x/a".
            if (!isRoot) {
                builder.append('/')
            }
            path = builder.append(delegate.getName()).toString()
            pathCache.entries.put(this, path)
        }
        return path
    }

    init {
        // Parent node, looked up in the trie when none was passed in
        lazy {
            parentNode ?: getFile().parentFile?.let { trie.getNodeSafe(it) }
        }
    }
}
