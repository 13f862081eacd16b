/*
 * Turns each non-empty push payload in the batch into a PushStruct with the task's channel and
 * push type, then dispatches it to PushManager, logging each payload first.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

public final class PushMessageBatchTask implements Runnable {
    public final int pushType;
    public final int channel;
    public final String[] payloads;

    public PushMessageBatchTask(int pushType, int channel, String[] payloads) {
        this.payloads = payloads;
        this.pushType = pushType;
        this.channel = channel;
    }

    @Override // java.lang.Runnable
    public final void run() {
        for (String str : this.payloads) {
            if (!TextUtils.isEmpty(str)) {
                int i = this.pushType;
                YYLog.info("PushReceiverV2", "onReceiveMessageCollection: pushType=" + i + "; pushPayload: " + str);
                PushStruct pushStruct = SessionFactory.createRecord(str, this.channel, i);
                // Payloads that yield no record are dropped without affecting the rest of the
                // batch.
                if (pushStruct != null) {
                    PushManager.INSTANCE.dispatch(pushStruct);
                }
            }
        }
    }
}
