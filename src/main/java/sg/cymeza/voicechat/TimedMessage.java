/*
 * Base for messages with kind, group and flag values and a timestamp. dispatch sends a message to
 * the listener method for its concrete type, then logs it.
 */
package sg.cymeza.voicechat;

public abstract class TimedMessage {
    public final int kindId;

    public final int groupId;

    public final int flagBits;

    public TimedMessage(int kindId, int groupId, int flagBits) {
        super();

        this.kindId = kindId;
        this.groupId = groupId;
        this.flagBits = flagBits;
    }

    public abstract long getTimestamp();

    /**
     * Types are checked in order: DecodableMessage, MessageCollection, FinishMessage. Any other
     * subclass reaches only the debug log.
     */
    public static void dispatch(PkEventListener listener, CellKey key, TimedMessage message, boolean flag) {
        try {
            if (message instanceof DecodableMessage) {
                listener.onDecodableMessage(key, (DecodableMessage)message);
            } else if (message instanceof MessageCollection) {
                listener.onEventAck(key, (MessageCollection)message);
            } else if (message instanceof FinishMessage) {
                listener.onFinishMessage(key, (FinishMessage)message);
            }

            PushManager2.logDebug("[receive] >> key=" + key + ", msg=" + message);
        } catch (Throwable th) {
            PushManager2.logError("catch exception in callback." + th);
        }
    }
}
