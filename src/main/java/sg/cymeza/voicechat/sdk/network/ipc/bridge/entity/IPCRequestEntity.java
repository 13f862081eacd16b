/*
 * A request sent across processes: the base protocol payload plus send options, trace data, a
 * partial-response map and timing. Each new instance takes an identity number from a process-wide
 * counter. That number drives equals and hashCode and becomes the default callback code.
 * writeToParcel and the parcel constructor must list the fields in the same fixed order.
 */
package sg.cymeza.voicechat.sdk.network.ipc.bridge.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import sg.cymeza.voicechat.svcapi.IProtocol;

public class IPCRequestEntity extends IPCProtocolBaseEntity implements Parcelable {

    /**
     * Seeded from uptime in milliseconds, so a fresh process does not restart identities at 1.
     */
    private static AtomicInteger sHashCodeGenerator = new AtomicInteger((int) SystemClock.elapsedRealtime());

    public static final Creator<IPCRequestEntity> CREATOR = new Creator<IPCRequestEntity>() {
        public final IPCRequestEntity createFromParcel(Parcel parcel) {
            return new IPCRequestEntity(parcel);
        }

        public final IPCRequestEntity[] newArray(int size) {
            return new IPCRequestEntity[size];
        }
    };

    public int callbackCode;
    public int linkdVersion;
    public int opt;
    public String resClzName;
    public int timeout;
    public byte tunnel;
    /**
     * Not written to the parcel, so an instance rebuilt from a parcel keeps 0 here.
     */
    private int mHashCode;
    public boolean dyncRetry;
    public boolean quickResend;
    public boolean traceEnable;
    public boolean multiRes;
    public boolean preSend;
    public boolean partialRes;
    public String traceId;
    public String traceSpanParentName;
    public Map<Short, String> partialExtra = new HashMap<>();
    /**
     * Set at construction on the sender; the parcel constructor replaces it with the sender's
     * value, which stays comparable because uptime is device-wide.
     */
    public long localStartMs = SystemClock.elapsedRealtime();
    public int statReqUri;
    public int resendCount;

    public IPCRequestEntity(Parcel parcel) {
        super(parcel);
        this.opt = parcel.readInt();
        this.timeout = parcel.readInt();
        this.resendCount = parcel.readInt();
        this.multiRes = parcel.readByte() == 1;
        this.quickResend = parcel.readByte() == 1;
        this.resClzName = parcel.readString();
        this.callbackCode = parcel.readInt();
        this.tunnel = parcel.readByte();
        this.preSend = parcel.readByte() == 1;
        this.linkdVersion = parcel.readInt();
        this.dyncRetry = parcel.readByte() == 1;
        this.traceEnable = parcel.readByte() == 1;
        this.partialRes = parcel.readByte() == 1;
        this.traceId = parcel.readString();
        this.traceSpanParentName = parcel.readString();
        // Count first, then key/value pairs; each short key travels widened to an int and is
        // narrowed back here.
        int readInt = parcel.readInt();
        for (int i = 0; i < readInt; i++) {
            this.partialExtra.put((short) parcel.readInt(), parcel.readString());
        }
        this.localStartMs = parcel.readLong();
        this.statReqUri = parcel.readInt();
    }

    public IPCRequestEntity(IProtocol iProtocol, int opt, int timeout, int resendCount, boolean multiRes, boolean quickResend, String resClzName, byte tunnel, boolean preSend, int linkdVersion, boolean dyncRetry, boolean traceEnable, boolean partialRes, String traceId, String traceSpanParentName, Map<Short, String> partialExtra, int statReqUri) {
        super(iProtocol, true);
        // Example: with the counter seeded at 5000, the first request gets 5001 and the next gets
        // 5002.
        this.mHashCode = sHashCodeGenerator.addAndGet(1);
        this.opt = opt;
        this.timeout = timeout;
        this.resendCount = resendCount;
        this.multiRes = multiRes;
        this.quickResend = quickResend;
        this.resClzName = resClzName;
        // callbackCode is still 0 here, so getCallbackCode falls back to hashCode and the code
        // becomes mHashCode, for example 5001.
        this.callbackCode = getCallbackCode();
        this.tunnel = tunnel;
        this.preSend = preSend;
        this.linkdVersion = linkdVersion;
        this.dyncRetry = dyncRetry;
        this.traceEnable = traceEnable;
        this.partialRes = partialRes;
        this.traceId = traceId;
        this.traceSpanParentName = traceSpanParentName;
        // Replaces the empty default map; writeToParcel reads its size, so it needs a non-null
        // map.
        this.partialExtra = partialExtra;
        this.statReqUri = statReqUri;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Two requests are equal only when their identity numbers match. Null or any other type falls
     * through to the inherited identity check and so is unequal.
     */
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof IPCRequestEntity)) {
            return super.equals(obj);
        }
        return this.mHashCode == ((IPCRequestEntity) obj).mHashCode;
    }

    /**
     * A nonzero stored code takes precedence. A parcelled copy holds the sender's code, so it
     * returns the same value even though its mHashCode is 0.
     */
    public int getCallbackCode() {
        final int code = this.callbackCode;
        return code != 0 ? code : hashCode();
    }

    public int hashCode() {
        return this.mHashCode;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.opt);
        parcel.writeInt(this.timeout);
        parcel.writeInt(this.resendCount);
        parcel.writeByte(this.multiRes ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.quickResend ? (byte) 1 : (byte) 0);
        parcel.writeString(this.resClzName);
        parcel.writeInt(this.callbackCode);
        parcel.writeByte(this.tunnel);
        parcel.writeByte(this.preSend ? (byte) 1 : (byte) 0);
        parcel.writeInt(this.linkdVersion);
        parcel.writeByte(this.dyncRetry ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.traceEnable ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.partialRes ? (byte) 1 : (byte) 0);
        parcel.writeString(this.traceId);
        parcel.writeString(this.traceSpanParentName);
        // Mirrors the read loop; iteration order does not matter because the receiver rebuilds the
        // pairs into a HashMap.
        parcel.writeInt(this.partialExtra.size());
        for (final Map.Entry<Short, String> entry : this.partialExtra.entrySet()) {
            parcel.writeInt(entry.getKey().shortValue());
            parcel.writeString(entry.getValue());
        }
        parcel.writeLong(this.localStartMs);
        parcel.writeInt(this.statReqUri);
    }
}
