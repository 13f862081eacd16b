/*
 * Holds a protobuf value in one of two forms, a message (sourceValue) or its serialized zzhm form
 * (parsedValue), and converts lazily between them. getValue serializes the message on first use.
 * resolveSource installs a caller-supplied message when none is held. Both use a volatile read
 * followed by a synchronized re-check, so concurrent callers settle on one value. equals compares
 * messages when either side holds one, and serialized forms otherwise.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.internal.measurement.zzhm;

public class LazyProtoHolder {
    public volatile zzhm parsedValue;
    public volatile ProtoMessage sourceValue;

    static {
        com.google.android.gms.internal.measurement.t0 emptyRegistry = com.google.android.gms.internal.measurement.t0.y;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LazyProtoHolder)) {
            return false;
        }
        LazyProtoHolder other = (LazyProtoHolder) obj;
        ProtoMessageBase sourceValue = this.sourceValue;
        ProtoMessageBase otherSource = other.sourceValue;
        if (sourceValue != null && otherSource != null) {
            return sourceValue.equals(otherSource);
        }
        if (sourceValue != null) {
            // Only this side has a message, so the other holder resolves against this message's
            // prototype before the two messages are compared.
            return sourceValue.equals(other.resolveSource(sourceValue.getPrototype()));
        }
        if (otherSource != null) {
            return resolveSource(otherSource.getPrototype()).equals(otherSource);
        }
        return getValue().equals(other.getValue());
    }

    @Override
    public int hashCode() {
        // A constant hash stays consistent with equals, which may match a holder with a message
        // against one holding only serialized bytes.
        return 1;
    }

    public final zzhm getValue() {
        if (this.parsedValue != null) {
            return this.parsedValue;
        }
        synchronized (this) {
            if (this.parsedValue != null) {
                return this.parsedValue;
            }
            if (this.sourceValue == null) {
                this.parsedValue = zzhm.zza;
            } else {
                this.parsedValue = this.sourceValue.toByteString();
            }
            return this.parsedValue;
        }
    }

    public final ProtoMessage resolveSource(ProtoMessage source) {
        if (this.sourceValue != null) {
            return this.sourceValue;
        }
        synchronized (this) {
            if (this.sourceValue != null) {
                return this.sourceValue;
            }
            this.sourceValue = source;
            this.parsedValue = zzhm.zza;
            return this.sourceValue;
        }
    }

    public final int getSerializedSize() {
        // Prefers the serialized form's size, falls back to the message's size, and gives 0 when
        // neither is set.
        if (this.parsedValue != null) {
            return this.parsedValue.zzb();
        }
        if (this.sourceValue != null) {
            return this.sourceValue.getSerializedSize();
        }
        return 0;
    }
}
