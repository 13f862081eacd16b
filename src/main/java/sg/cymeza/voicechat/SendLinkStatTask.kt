/*
 * Builds a full-link audio stat from ip and an optional payload and passes it to
 * ResultMapper.cacheB; the stat is dropped when cacheB is null.
 */
package sg.cymeza.voicechat

import com.yy.sdk.client.PCS_MediaAudioFullLinkStat

class SendLinkStatTask(
        val ip: Int,
        val payload: ByteArray?
) : Runnable {
    override fun run() {
        val stat = PCS_MediaAudioFullLinkStat()
        stat.ip = ip
        if (payload != null) {
            stat.payload = payload
        }
        ResultMapper.cacheB?.onFullLinkStat(stat)
    }
}
