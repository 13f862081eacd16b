/*
 * Runnable that handles a media redirect on the session. It logs every redirect parameter, then
 * forwards the path list, timestamp, sid, cookie and redirect count, together with the session's
 * retry count, to the status listener. It returns early with a warning when the session has no
 * yyMedia. Status, size, ips, ports and media type only appear in the log.
 */
package sg.cymeza.voicechat

import java.util.ArrayList

class MediaRedirectTask(
    @JvmField val engine: VoiceMediaSession,
    @JvmField val status: Int,
    @JvmField val size: Int,
    @JvmField val ips: IntArray?,
    @JvmField val tcpPorts: Array<ShortArray>?,
    @JvmField val udpPorts: Array<ShortArray>?,
    @JvmField val timestamp: Long,
    @JvmField val sid: Int,
    @JvmField val cookie: ByteArray?,
    @JvmField val mediaType: Int,
    @JvmField val reDirectorCount: Int,
    @JvmField val pathList: ArrayList<*>?
) : Runnable {

    override fun run() {
        val tag = VoiceMediaSession.logTag
        val yyMedia = engine.yyMedia
        if (yyMedia == null) {
            LogFacade.warn(tag, "yyMedia is null")
            return
        }

        try {
            // contentToString on a nullable array returns "null" for null, so formatting never
            // throws on missing arrays.
            val ipsStr = ips.contentToString()
            val tcpStr = tcpPorts?.contentDeepToString() ?: "null"
            val udpStr = udpPorts?.contentDeepToString() ?: "null"
            // Masking to 32 bits logs sid as unsigned; for example, -1 is printed as 4294967295.
            val sidUnsigned = sid.toLong() and 0xFFFFFFFFL
            val cookieStr = cookie.contentToString()

            YYLog.info(
                tag,
                "handleMediaReDirector() called with: status = [$status], size = [$size]," +
                    " ips = [$ipsStr], tcpPorts = [$tcpStr], udpPorts = [$udpStr]," +
                    " timestamp = [$timestamp], sid = [$sidUnsigned], cookie = [$cookieStr]," +
                    " mediaType = [$mediaType], reDirectorCount = [$reDirectorCount]"
            )

            // Exceptions from the path-list conversion or the listener are caught and logged, so
            // they do not reach the executor running this task.
            engine.statusListener.onMediaRedirect(
                engine.retryCount,
                AppTypeMapper.toCompatList(pathList),
                timestamp,
                sid,
                cookie,
                reDirectorCount
            )
        } catch (e: Exception) {
            LogFacade.warn(tag, "handle media status failed", e)
        }
    }
}
