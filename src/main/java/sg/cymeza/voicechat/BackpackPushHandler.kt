/*
 * Logs each push with its unsigned sequence number, casts it to UserBackpackIssuedNotification and
 * posts a BackpackIssuedTask carrying it through ThreadUtils2.
 */
package sg.cymeza.voicechat

import kotlin.reflect.KClass

import sg.cymeza.voicechat.svcapi.IProtocol
import sg.dalvadex.live.protocol.payment.UserBackpackIssuedNotification

/**
 * Handles push notifications about panel obtain events.
 */
class BackpackPushHandler(typeRef: KClass<out IProtocol>) : ResponseHandler<IProtocol>(typeRef) {
    override fun handle(res: IProtocol) {
        LogFacade.info("LiteProto", "onPush<seq:${res.seq().toUnsignedString()}>:$res")
        // Any other protocol type throws ClassCastException here.
        val notification = res as UserBackpackIssuedNotification
        YYLog.info("PanelObtainManager#", "panelObtainNotify() notify: $notification")
        ThreadUtils2.post(BackpackIssuedTask(notification))
    }
}
