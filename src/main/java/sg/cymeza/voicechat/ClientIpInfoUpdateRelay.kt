/*
 * Forwards a client IP info update to an optional listener and logs each call.
 */
package sg.cymeza.voicechat

import android.os.RemoteException
import sg.cymeza.voicechat.titan.clientipinfo.ClientIpInfoData

class ClientIpInfoUpdateRelay(private val listener: ClientIpInfoListener?) : ClientIpInfoUpdateListener {
    override fun onClientIpInfo(bean: ClientIpInfoData) {
        val logger = TitanLogger.Holder.INSTANCE
        logger.verbose(
            "Titan-ClientInfo", "service trigger onClientInfoUpdate"
        )
        try {
            listener?.onClientIpInfo(bean)
        } catch (e: RemoteException) {
            logger.warnException(
                "Titan-ClientInfo", "onClientIpInfoUpdate invoke err", e
            )
        }
    }

}
