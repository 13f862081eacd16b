/*
 * Packages a client's outgoing protocol with the response class name, protocol type,
 * multi-response flag and send parameters for the other process. Each instance built from a
 * protocol draws an identity number from a shared counter. That number serves as the hashCode,
 * decides equality, and is the default callback code.
 */
package sg.cymeza.voicechat.titan.ipc.protox.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicInteger;

import sg.cymeza.voicechat.protox.api.SendParamsWrapper;
import sg.cymeza.voicechat.svcapi.IProtocol;

/**
 * used by client to send protocol
 * <p>
 * resClzName is the response class name that must implement IProtocol,
 * ensured by calling class
 */
public class IPCRequestEntity extends IPCProtocolBaseEntity implements Parcelable {

    public int callbackCode;

    /**
     * whether the request expects multiple responses
     */
    public boolean multiRes;

    public int protocolType;

    public String resClzName;

    public SendParamsWrapper sendParamsWrapper;

    public int reqUri;

    public static final int PROTO_TYPE_YY_LINKD = 1;
    public static final int PROTO_TYPE_JSON_LBS = 3;
    public static final int PROTO_TYPE_JSON_LINKD = 4;
    public static final int PROTO_TYPE_YY_LBS = 2;

    /**
     * Shared by all instances and seeded from elapsed time since boot; addAndGet gives each
     * constructor call a distinct next value, even across threads.
     */
    private static AtomicInteger sHashCodeGenerator = new AtomicInteger((int) SystemClock.elapsedRealtime());
    private int mHashCode;

    public IPCRequestEntity(IProtocol protocol, boolean multiRes, int protocolType, String resClzName, SendParamsWrapper wrapper) {
        super(protocol,true);
        // Must be set before getCallbackCode runs below, because callbackCode is still 0 at that
        // point and the method falls back to hashCode. Example: a counter at 5000 gives mHashCode
        // 5001 and callbackCode 5001.
        mHashCode = sHashCodeGenerator.addAndGet(1);
        this.multiRes = multiRes;
        this.protocolType = protocolType;
        this.resClzName = resClzName;
        this.callbackCode = getCallbackCode();
        this.sendParamsWrapper = wrapper;
        // protocol must not be null here, even though the base constructor accepts null.
        this.reqUri = protocol.uri();
    }

    @Override
    public int hashCode() {
        return mHashCode;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof IPCRequestEntity) {
            IPCRequestEntity other = ((IPCRequestEntity) obj);
            return mHashCode == other.mHashCode;
        } else {
            return super.equals(obj);
        }
    }

    public IPCRequestEntity(Parcel in) {
        super(in);
        // Reads after the base fields, in writeToParcel order; multiRes arrives as a byte where 1
        // means true.
        multiRes = in.readByte() == 1;
        protocolType = in.readInt();
        resClzName = in.readString();
        callbackCode = in.readInt();
        sendParamsWrapper = in.readParcelable(SendParamsWrapper.class.getClassLoader());
        reqUri = in.readInt();
    }

    /**
     * Returns the stored code unless it is 0, in which case the identity number from hashCode is
     * used.
     */
    public int getCallbackCode() {
        return callbackCode != 0 ? callbackCode : hashCode();
    }

    public int getReqUri() {
        return reqUri;
    }

    public static final Creator<IPCRequestEntity> CREATOR = new Creator<IPCRequestEntity>() {
        @Override
        public IPCRequestEntity createFromParcel(Parcel in) {
            return new IPCRequestEntity(in);
        }

        @Override
        public IPCRequestEntity[] newArray(int size) {
            return new IPCRequestEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeByte(multiRes ? (byte) 1 : (byte) 0);
        parcel.writeInt(protocolType);
        parcel.writeString(resClzName);
        parcel.writeInt(callbackCode);
        parcel.writeParcelable(sendParamsWrapper, i);
        parcel.writeInt(reqUri);
    }

}
