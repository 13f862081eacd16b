/*
 * Measures app storage from a mirrored file tree. It sums the internal and external app data
 * directories, lists per-file sizes down to a set depth, turns that list into JSON and picks the
 * top entries by a key.
 */
package sg.cymeza.voicechat

import java.io.File
import java.util.PriorityQueue
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object FileSizeUtils {

    fun getAppDataSize(tree: FileMirrorTrie): Long {
        // Any throwable, or an empty package name, gives 0.
        return try {
            val packageName = AppContext2.getContext().packageName
            if (packageName.isNotEmpty()) {
                val internalPath = "/data/data/${packageName}"
                val externalPath = "${NewResourceUtils.getExternalFilesPath()}/Android/data/${packageName}"
                val mirrorValidator = MirrorValidator(1)
                // Wraps the validator as a plain predicate; sumBytes counts only the nodes it
                // accepts.
                val validator: (FileTreeNode) -> Boolean = { mirrorValidator.invoke(it) as Boolean }

                tree.getNodeSafe(File(internalPath)).sumBytes(validator) +
                tree.getNodeSafe(File(externalPath)).sumBytes(validator)
            } else {
                0L
            }
        } catch (e: Throwable) { 0L }
    }

    fun collectFileSizes(tree: FileMirrorTrie, directory: File?, entries: ArrayList<StorageReporter.CacheEntry>, depth: Int) {
        // Depth 1 records only the direct children of directory, depth 2 also records their
        // children, and so on; depth 0 or below adds nothing.
        if (depth <= 0) return
        if (directory == null || !directory.exists()) return
        // When listFiles gives null for a directory, no entries are added for it.
        val files = directory.listFiles() ?: return
        val filtered = files.asSequence()
            .filterNotNull()
            .filter { FileOrSettingsPredicate(1).invoke(it) as Boolean }
        for (child in filtered) {
            val node = tree.getNodeSafe(child)
            val parentPath = StorageReporter.getParentDirPath(child)
            val absolutePath = child.absolutePath
            // Each entry path is relative to the child's parent directory path, and its size comes
            // from the mirror tree node, not from the file itself.
            val relativePath = StringUtils2.relativize(absolutePath, parentPath!!)
            val formattedSize = StorageFormat.formatSize(node.fileSize)
            entries.add(StorageReporter.CacheEntry(relativePath, formattedSize))
            collectFileSizes(tree, child, entries, depth - 1)
        }
    }

    fun toJson(list: List<StorageReporter.CacheEntry>): String {
        val jsonArray = JSONArray()
        for (entry in list) {
            try {
                val obj = JSONObject()
                obj.put("filePath", entry.path)
                obj.put("size", entry.size)
                jsonArray.put(obj)
            } catch (e: JSONException) {}
        }
        return jsonArray.toString()
    }

    // Keeps the three items with the largest selector keys, then sorts them
    fun <T> topK(list: ArrayList<T>, selector: SwitchFunction): List<T> {
        val k = 3
        if (k >= list.size) {
            val sorted = ArrayList(list)
            if (sorted.size > 1) {
                sorted.sortWith(KeySelectorComparator<T>(selector))
            }
            return sorted
        }
        val selectorComparator = ComparableSelectorComparator(selector)
        val reverse = Comparator<T> { a, b -> selectorComparator.invoke(a, b) as Int }.reversed()
        val minHeap = PriorityQueue<T>(k, reverse)
        // Seeds the queue with the first three items. With five items, indices 3 and 4 are each
        // compared once with the queue head and replace it when their key is greater.
        for (i in 0 until k) {
            minHeap.add(list[i])
        }
        for (i in k until list.size) {
            val item = list[i]
            val key = selector.invoke(item) as Comparable<Any?>
            if (key.compareTo(selector.invoke(minHeap.peek()!!)) > 0) {
                minHeap.poll()
                minHeap.add(item)
            }
        }
        val result = ListUtils.toMutableList(minHeap)
        if (result.size > 1) {
            result.sortWith(KeyComparator<T>(selector))
        }
        return result
    }
}
