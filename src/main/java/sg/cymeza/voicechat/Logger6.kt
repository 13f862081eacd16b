package sg.cymeza.voicechat

/** Log sink of the SVGA player (SvgaSdkHelper.logger); the tags arrive already prefixed "SVGA-". */
interface Logger6 {
    fun logException(s: String, s1: String, e: Exception)

    fun logError(s: String, e: Exception)

    fun logDebug(s: String, s1: String)

    fun logVerbose(s: String, s1: String)

    fun logWarning(s: String, s1: String)

    fun logInfo(s: String, s1: String)

    fun logNotice(s: String, s1: String)

    fun logTrace(s: String, s1: String)
}
