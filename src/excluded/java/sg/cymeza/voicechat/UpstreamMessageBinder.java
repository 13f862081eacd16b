/*
 * Binder callback that turns the sent-message arguments into an UpstreamMessage, stamped with the
 * current time, and hands it to the push manager's sender.
 */
package sg.cymeza.voicechat;

public final class UpstreamMessageBinder extends ISendMessageListener.Stub {
    @Override // sg.cymeza.voicechat.ISendMessageListener
    public final void onMessageSent(int id, int channel, int category, long msgBizId, String msgText, int mode, String attachmentUrl) {
        // Any call arriving outside the main process fails with an exception instead of being
        // sent.
        if (!PushManager2.isMainProcess()) {
            throw new UnsupportedOperationException("can not send upstream on non-ui process.");
        }
        UpstreamMessage message = new UpstreamMessage(System.currentTimeMillis());
        message.id = id;
        message.channel = channel;
        message.category = category;
        message.time = msgBizId;
        message.text = msgText;
        message.level = mode;
        message.pending = false;
        message.extra = attachmentUrl;
        PushManager2.logDebug("ISendMessageListener#sendUpstream binder, " + message);
        PushManager2.getInstance().sender.send(message);
    }
}
