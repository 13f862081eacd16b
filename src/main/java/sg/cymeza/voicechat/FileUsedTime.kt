package sg.cymeza.voicechat

/** One row of the file used time table: when a cached file in a folder was last used. */
data class FileUsedTime(
    @JvmField val lastUsedTime: Long,
    @JvmField val id: String,
    @JvmField val parentFolder: String,
    @JvmField val fileName: String,
)
