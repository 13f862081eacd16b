/*
 * Immutable upload event that holds seven values set in the constructor and reads them back
 * through UploadEvent's getters, with value-based equals and hashCode. Each getter returns one
 * field under a different name: getUptime gives eventTimeMs, getEventTime gives eventUptimeMs and
 * getTimestamp gives timezoneOffsetSeconds. equals compares through those same getters, so a
 * LogEventImpl can equal any UploadEvent whose getters return matching values.
 */
package sg.cymeza.voicechat;

import com.google.android.datatransport.cct.internal.NetworkConnectionInfo;

import java.util.Arrays;

public final class LogEventImpl extends UploadEvent {
    public final long eventTimeMs;
    public final Integer eventCode;
    public final long eventUptimeMs;
    public final byte[] sourceExtension;
    public final String sourceExtensionJsonProto3;
    public final long timezoneOffsetSeconds;
    public final NetworkConnectionInfo networkConnectionInfo;

    /**
     * Each argument is stored as given; the byte array is not copied, so later changes to it show
     * in getPayload, equals and hashCode.
     */
    public LogEventImpl(long eventTimeMs, Integer eventCode, long eventUptimeMs, byte[] sourceExtension, String sourceExtensionJsonProto3, long timezoneOffsetSeconds, NetworkConnectionInfo networkConnectionInfo) {
        this.eventTimeMs = eventTimeMs;
        this.eventCode = eventCode;
        this.eventUptimeMs = eventUptimeMs;
        this.sourceExtension = sourceExtension;
        this.sourceExtensionJsonProto3 = sourceExtensionJsonProto3;
        this.timezoneOffsetSeconds = timezoneOffsetSeconds;
        this.networkConnectionInfo = networkConnectionInfo;
    }

    @Override
    public long getTimestamp() {
        return this.timezoneOffsetSeconds;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the payload's bytes, or null when there is none.
        return "LogEvent{eventTimeMs=" + this.eventTimeMs + ", eventCode=" + this.eventCode + ", eventUptimeMs=" + this.eventUptimeMs + ", sourceExtension=" + Arrays.toString(this.sourceExtension) + ", sourceExtensionJsonProto3=" + this.sourceExtensionJsonProto3 + ", timezoneOffsetSeconds=" + this.timezoneOffsetSeconds + ", networkConnectionInfo=" + this.networkConnectionInfo + "}";
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any UploadEvent is accepted, not only LogEventImpl.
        if (!(obj instanceof UploadEvent)) {
            return false;
        }
        UploadEvent other = (UploadEvent) obj;
        // Longs are compared with ==, nullable objects by a null check and then equals, and the
        // payload by content through Arrays.equals, which treats two null arrays as equal; another
        // LogEventImpl's array is read directly.
        if (this.eventTimeMs == other.getUptime()
                && (this.eventCode == null ? other.getCode() == null : this.eventCode.equals(other.getCode()))
                && this.eventUptimeMs == other.getEventTime()
                && Arrays.equals(this.sourceExtension, other instanceof LogEventImpl ? ((LogEventImpl) other).sourceExtension : other.getPayload())
                && (this.sourceExtensionJsonProto3 == null ? other.getName() == null : this.sourceExtensionJsonProto3.equals(other.getName()))
                && this.timezoneOffsetSeconds == other.getTimestamp()) {
            return this.networkConnectionInfo == null ? other.getNetworkInfo() == null : this.networkConnectionInfo.equals(other.getNetworkInfo());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the fields in equals order: the first field's hash is XORed with 1000003, then
        // each step multiplies by 1000003 and XORs in the next hash, with 0 for a null field; int
        // overflow wraps.
        long j = this.eventTimeMs;
        Integer num = this.eventCode;
        // A long becomes an int by XORing its two halves: 4294967301 has high half 1 and low half
        // 5, giving 5 ^ 1 = 4.
        int i = ((((int) (j ^ (j >>> 32))) ^ 1000003) * 1000003 ^ (num == null ? 0 : num.hashCode())) * 1000003;
        long eventUptimeMs = this.eventUptimeMs;
        int hashCode2 = ((i ^ (int) (eventUptimeMs ^ (eventUptimeMs >>> 32))) * 1000003 ^ Arrays.hashCode(this.sourceExtension)) * 1000003;
        String str = this.sourceExtensionJsonProto3;
        int i2 = (hashCode2 ^ (str == null ? 0 : str.hashCode())) * 1000003;
        long timezoneOffsetSeconds = this.timezoneOffsetSeconds;
        NetworkConnectionInfo networkConnectionInfo = this.networkConnectionInfo;
        return (i2 ^ (int) (timezoneOffsetSeconds ^ (timezoneOffsetSeconds >>> 32))) * 1000003 ^ (networkConnectionInfo != null ? networkConnectionInfo.hashCode() : 0);
    }

    @Override
    public NetworkConnectionInfo getNetworkInfo() {
        return this.networkConnectionInfo;
    }

    @Override
    public byte[] getPayload() {
        return this.sourceExtension;
    }

    @Override
    public String getName() {
        return this.sourceExtensionJsonProto3;
    }

    @Override
    public long getEventTime() {
        return this.eventUptimeMs;
    }

    @Override
    public long getUptime() {
        return this.eventTimeMs;
    }

    @Override
    public Integer getCode() {
        return this.eventCode;
    }

    /**
     * Every field is a reference type, so a value never set stays null and is distinct from 0.
     */
    public static final class Builder extends UploadEvent.Builder {
        public Long eventTimeMs;
        public Integer eventCode;
        public Long eventUptimeMs;
        public byte[] sourceExtension;
        public String sourceExtensionJsonProto3;
        public Long timezoneOffsetSeconds;
        public NetworkConnectionInfo networkConnectionInfo;
    }
}
