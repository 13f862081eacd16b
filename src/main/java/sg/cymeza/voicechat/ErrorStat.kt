package sg.cymeza.voicechat

/**
 * One entry of the image-load error statistics: how often an error of this name occurred and the
 * throwable recorded for it (null when none was recorded).
 */
class ErrorStat {
    @JvmField
    var count: Int = 0

    @JvmField
    var throwable: Throwable? = null
}
