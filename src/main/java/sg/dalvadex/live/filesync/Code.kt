package sg.dalvadex.live.filesync

/** Error codes of the file-sync server's replies, with the message sent for each. */
enum class Code(val code: Int, val msg: String) {
    NO_DATA_OR_APP_IN_BACKGROUND(-2, "没有数据或应用在后台"),
    NO_SDCARD_PERMISSION(-3, "没有存储卡权限"),
    NO_EXTERNAL_STORAGE_PERMISSION(-4, "没有外部存储写权限"),
    NO_FILE_MANAGE_PERMISSION(-5, "没有文件管理权限"),
}
