/*
 * Message event with a tag and extras. getTimestamp returns the wall-clock time at construction,
 * not timestamp1, which goes to the superclass with the fixed values 1 and 0.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;

public final class TimedMessageEvent extends TimestampedMessage {
    public final String tag;
    public final Bundle extras;
    public final long timestamp2;

    public TimedMessageEvent(int arg0, long timestamp1, String tag, Bundle extras) {
        super(1, timestamp1, 0, arg0);
        this.tag = tag;
        this.extras = extras;
        this.timestamp2 = System.currentTimeMillis();
    }

    @Override
    public final long getTimestamp() {
        return this.timestamp2;
    }
}
