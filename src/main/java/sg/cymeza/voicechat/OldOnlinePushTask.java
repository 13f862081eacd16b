package sg.cymeza.voicechat;

import sg.cymeza.voicechat.sdk.push.UidWrapper;
import sg.cymeza.voicechat.sdk.push.proto.PCS_CommonOnlinePushNotify;
import sg.cymeza.voicechat.sdk.push.proto.PushProcessor;

/**
 * Handles an online push from a server that sends no sign type (PCS_CommonOnlinePushNotify leaves
 * it at -1): such a notify carries the plain text payload, so it is processed as a sign-type-0
 * push, with the same ack, store and notify steps.
 */
public final class OldOnlinePushTask implements Runnable {
    public final PushProcessor processor;
    public final PCS_CommonOnlinePushNotify notify;
    public final long receiveTime;

    public OldOnlinePushTask(PushProcessor processor, PCS_CommonOnlinePushNotify notify, long receiveTime) {
        this.processor = processor;
        this.notify = notify;
        this.receiveTime = receiveTime;
    }

    @Override
    public final void run() {
        YYLog.info("hamo-push", "handleOldOnlinePushNotify " + notify);
        UidWrapper uid = processor.pushContext.getUidWrapper();
        new CommonOnlinePushNotifyTask(processor, notify.content, uid, 0, receiveTime, notify.seqId, notify.routeId).run();
    }
}
