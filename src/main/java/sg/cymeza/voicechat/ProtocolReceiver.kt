package sg.cymeza.voicechat

import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.PushCallBack

/**
 * A push callback whose protocol object comes from [createProtocol] instead of the generic
 * argument; every push is handed on to [onProtocolReceived].
 */
abstract class ProtocolReceiver : PushCallBack<IProtocol>() {
    abstract fun createProtocol(): IProtocol

    abstract fun onProtocolReceived(protocol: IProtocol)

    override fun createNewInstance(): IProtocol = createProtocol()

    override fun onPush(res: IProtocol) {
        onProtocolReceived(res)
    }
}
