/*
 * Delivers pushed protocol bytes to the other process, together with the callback code and
 * protocol type they belong to.
 */
package sg.cymeza.voicechat.titan.ipc.protox.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.ByteBuffer;

/**
 * push data with its callback code and protocol type
 */
public class IPCPushEntity extends IPCProtocolBaseEntity implements Parcelable {

    public int callbackCode;

    public int protoType;

    public IPCPushEntity(ByteBuffer rawData, boolean hasHeader, int seq, String entityClzName, int code, int type) {
        // Passing isMultiResponse as true means the receiver keeps the bytes raw instead of
        // parsing them on read; it can parse them later through raw2iProtocol.
        super(rawData, hasHeader, seq, entityClzName,true);
        callbackCode = code;
        protoType = type;
    }

    /**
     * The base protocol fields come off the parcel first, then callbackCode and protoType, in the
     * same order writeToParcel puts them in.
     */
    public IPCPushEntity(Parcel in) {
        super(in);
        callbackCode = in.readInt();
        protoType = in.readInt();
    }

    public static final Creator<IPCPushEntity> CREATOR = new Creator<IPCPushEntity>() {
        @Override
        public IPCPushEntity createFromParcel(Parcel in) {
            return new IPCPushEntity(in);
        }

        @Override
        public IPCPushEntity[] newArray(int size) {
            return new IPCPushEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(callbackCode);
        parcel.writeInt(protoType);
    }
}
