/*
 * Reacts to a server push about new messages by asking the reader to sync toward the pushed seq. A
 * push is dropped if it is null, if ServiceMessageManager reports the reader's appId as ready, or
 * if its service type or notify type does not match.
 */
package sg.ixvalin.sdk.message.service

import sg.ixvalin.sdk.message.service.protocol.PCS_NewMsgNotify
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.svcapi.PushCallBack

class NewMsgNotifyCallback(private val reader: Reader) : PushCallBack<PCS_NewMsgNotify?>() {
    override fun onPush(notification: PCS_NewMsgNotify?) {
        if (notification == null) {
            YYLog.error("imsdk-message", "PCS_NewMsgNotify is null")
            return
        }
        YYLog.info("imsdk-message", "Reader#mNewMsgNotifyPushCallback new msg notify:{" + notification.toString() + "}")
        if (ServiceMessageManager.sharedInstance.isUidReady(reader.userInfo.appId)) {
            YYLog.warn("imsdk-message", "Reader#mNewMsgNotifyPushCallback isAiVisitorStart")
            return
        } else if (notification.serviceType == reader.serviceType && notification.notifyType.toInt() == NEW_PRIVATE_MSG) {
            val toSeqId = notification.toseqid
            val d = ServiceMessageManager.sharedInstance
            val uid = reader.userInfo.appId
            val visitorUid = d.boundUid.get()
            // Force is true only for a nonzero uid that equals the bound uid while migrationState
            // is 1; otherwise doSync skips the sync when userInfo.isReady.
            val isBeVisitor = uid != 0 && visitorUid == uid && d.migrationState.get() == 1
            reader.doSync(Reader.GET_ORIGIN_PUSH, isBeVisitor, toSeqId)
        }
    }

    companion object {
        const val NEW_PRIVATE_MSG = 1
    }
}
