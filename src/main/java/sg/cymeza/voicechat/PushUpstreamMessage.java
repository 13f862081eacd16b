package sg.cymeza.voicechat;

import android.os.Bundle;

/** A message the app sends up its push channel (e.g. type 10001/sub-type 1: resend missing slices). */
public final class PushUpstreamMessage {
    public final int type;
    public final int subType;
    public final long timestamp;
    public final String payload;
    public final Bundle extras;
    public final int flag;

    public PushUpstreamMessage(Builder builder) {
        this.type = builder.type;
        this.subType = builder.subType;
        this.timestamp = builder.timestamp;
        this.payload = builder.payload;
        this.extras = builder.extras;
        this.flag = builder.flag;
    }

    @Override
    public String toString() {
        return "PushUpstreamMessage:[type=" + type + ", subType=" + subType + ", timestamp=" + timestamp
                + ", flag=" + flag + ", ]";
    }

    public static final class Builder {
        public int type;
        public int subType;
        public long timestamp;
        public String payload;
        public Bundle extras;
        public int flag;

        /** Null when there is nothing to send. */
        public PushUpstreamMessage build() {
            if (payload == null) {
                return null;
            }
            return new PushUpstreamMessage(this);
        }
    }
}
