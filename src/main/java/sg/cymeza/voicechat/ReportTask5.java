/*
 * When run, copies the fields of a PushDownstreamMsgV2 into a new DecodableMessage and passes it
 * to the listener's onMessage on the running thread.
 */
package sg.cymeza.voicechat;

public final class ReportTask5 implements Runnable {
    public final PushDownstreamMsgV2 source;
    public final PushMsgHandler listener;

    public ReportTask5(PushDownstreamMsgV2 source, PushMsgHandler listener) {
        this.source = source;
        this.listener = listener;
    }

    @Override
    public final void run() {
        PushDownstreamMsgV2 pushDownstreamMsgV2 = this.source;
        // Arguments go by position, so this order must match the DecodableMessage constructor;
        // timestamp3 is a separate field from timestamp.
        DecodableMessage decodableMessage = new DecodableMessage(pushDownstreamMsgV2.timestamp, pushDownstreamMsgV2.type, pushDownstreamMsgV2.subType, pushDownstreamMsgV2.kindId, pushDownstreamMsgV2.timestamp3, pushDownstreamMsgV2.content, pushDownstreamMsgV2.extras, pushDownstreamMsgV2.encodeType);
        this.listener.onMessage(decodableMessage);
    }
}
