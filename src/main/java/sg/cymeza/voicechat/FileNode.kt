/*
 * FileNode lazily exposes a real file or directory as a FileTreeNode, building nodes afresh on
 * every property read.
 */
package sg.cymeza.voicechat

import java.io.File

class FileNode(override val file: File, private val trie: FileMirrorTrie,
               pool: CacheContext) : FileTreeNode(pool) {

    override val name: String
        get() = file.name

    override val fileSize: Long
        get() = try {
            if (directoryFlag.value) {
                var size = 0L
                for (child in children) {
                    size += child.fileSize
                }
                size
            } else {
                file.length()
            }
        } catch (e: Throwable) {
            0
        }

    override val children: List<FileTreeNode>
        get() = try {
            val list = file.listFiles()
            // listFiles returns null for non-directories or I/O errors, which gives an empty list.
            // Each child shares this node's trie and storage.
            list?.map { FileNode(it, trie, storage) } ?: emptyList()
        } catch (e: Throwable) {
            emptyList()
        }

    override val path: String
        get() = file.absolutePath
}
