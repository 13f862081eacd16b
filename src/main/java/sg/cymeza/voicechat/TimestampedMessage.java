package sg.cymeza.voicechat;

/** A push message of a type and sub-type that also carries the sequence timestamp it was sent with. */
public abstract class TimestampedMessage extends TimedMessage {
    public final int type;
    public final int subType;
    public final long timestamp;
    /** The push header as the push channels read it: category, message id, push type and sub-type. */
    public final int category;
    public final long msgId;
    public final int pushType;
    public final int pushSubType;

    public TimestampedMessage(int type, long timestamp, int subType, int kind) {
        super(kind, type, subType);
        this.type = type;
        this.subType = subType;
        this.timestamp = timestamp;
        this.category = type;
        this.msgId = timestamp;
        this.pushType = subType;
        this.pushSubType = kind;
    }
}
