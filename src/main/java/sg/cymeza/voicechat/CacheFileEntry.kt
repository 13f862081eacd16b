package sg.cymeza.voicechat

import java.io.File

/** One storage-usage report entry: the key its size is reported under, the files counted, and an optional filter of the files that count. */
class CacheFileEntry @JvmOverloads constructor(
    val key: String,
    val files: Array<File?>,
    val filter: ((FileTreeNode) -> Boolean)? = null
)
