package sg.cymeza.voicechat;

/** A stored record push (biz push type 2) as read back for re-notifying: when it arrived and its ranking weight. */
public final class PushRecord {
    public long timestamp;
    public double weight;

    public long getTimestamp() {
        return timestamp;
    }

    public double getWeight() {
        return weight;
    }
}
