package sg.cymeza.voicechat

import java.io.File

/** Mirrors files on disk as tree nodes that share one cache context. */
class FileMirrorTrie {
    val context = CacheContext()

    fun getNodeSafe(file: File): FileTreeNode = FileNode(file, this, context)
}
