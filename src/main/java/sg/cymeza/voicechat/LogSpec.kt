/*
 * Wraps a TaggedLogger2 built from a "tag#sub" string, and holds shared presets for room and mic
 * topics.
 */
package sg.cymeza.voicechat

class LogSpec private constructor(logger: TaggedLogger2) : TaggedLogger2(logger) {

    companion object {
        // src has the form "tag#sub"
        @JvmStatic
        fun parse(src: String): LogSpec {
            val i = src.indexOf('#')
            // With no '#', src becomes the sub and the tag is empty. A trailing or leading '#'
            // keeps only the other side. Otherwise the string is split, so "mic#join" gives tag
            // "mic" and sub "join".
            val logger = when (i) {
                -1 -> TaggedLogger2("", src, null)
                src.lastIndex -> TaggedLogger2(src.substring(0, i), null)
                0 -> TaggedLogger2(src.substring(1), null)
                else -> TaggedLogger2(src.substring(0, i), src.substring(i + 1), null)
            }
            return LogSpec(logger)
        }

        /**
         * These presets wrap MediaTopics loggers directly and do not go through parse.
         */
        @JvmField
        val unknownProcess = LogSpec(MediaTopics.UNKNOWN)
        @JvmField
        val inviteMic = LogSpec(MediaTopics.MIC_INVITE)
        @JvmField
        val joinMic = LogSpec(MediaTopics.MIC_JOIN)
        @JvmField
        val syncMic = LogSpec(MediaTopics.MIC_SYNC)
        @JvmField
        val enterRoom = LogSpec(MediaTopics.ENTER)
        @JvmField
        val leaveRoom = LogSpec(MediaTopics.LEAVE)
        @JvmField
        val leaveMic = LogSpec(MediaTopics.MIC_AUDI_LEAVE)
    }
}
