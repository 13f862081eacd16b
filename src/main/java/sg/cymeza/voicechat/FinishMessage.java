/*
 * TimedMessage carrying a flag and a timestamp. The superclass receives arg1 with the fixed values
 * 0 and -1, and toString shows only the flag, for example FinishMessage [true].
 */
package sg.cymeza.voicechat;

public final class FinishMessage extends TimedMessage {
    public final boolean flag;
    public final long timestamp;

    public FinishMessage(int arg1, boolean flag, long timestamp) {
        super(arg1, 0, -1);
        this.flag = flag;
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "FinishMessage [" + this.flag + "]";
    }

    @Override
    public final long getTimestamp() {
        throw null;
    }
}
