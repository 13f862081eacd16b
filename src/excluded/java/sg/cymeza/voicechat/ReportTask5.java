package sg.cymeza.voicechat;

/**
 * Copies the push message's fields into a DecodableMessage and delivers it on whatever thread runs
 * this task.
 */
public final class ReportTask5 implements Runnable {
    public final PushDownstreamMsgV2 source;
    public final DecodableMessageListener listener;

    public ReportTask5(PushDownstreamMsgV2 source, DecodableMessageListener listener) {
        this.source = source;
        this.listener = listener;
    }

    @Override
    public final void run() {
        PushDownstreamMsgV2 pushDownstreamMsgV2 = this.source;
        // Argument order must match the DecodableMessage constructor.
        DecodableMessage decodableMessage = new DecodableMessage(pushDownstreamMsgV2.id, pushDownstreamMsgV2.type, pushDownstreamMsgV2.code, pushDownstreamMsgV2.status, pushDownstreamMsgV2.time, pushDownstreamMsgV2.payload, pushDownstreamMsgV2.extra, pushDownstreamMsgV2.flags);
        this.listener.onMessage(decodableMessage);
    }
}
