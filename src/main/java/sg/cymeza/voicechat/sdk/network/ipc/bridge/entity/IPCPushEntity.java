/*
 * Protocol entity for pushes that adds a callback code after the base payload. Both constructors
 * pass outAsRaw true, so the receiver keeps the message as bytes and must call raw2iProtocol to
 * get an object. With a null protocol or buffer, only the two type bytes are sent.
 */
package sg.cymeza.voicechat.sdk.network.ipc.bridge.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;

public class IPCPushEntity extends IPCProtocolBaseEntity implements Parcelable {

    public static final Creator<IPCPushEntity> CREATOR = new Creator<IPCPushEntity>() {
        public final IPCPushEntity createFromParcel(Parcel parcel) {
            return new IPCPushEntity(parcel);
        }

        public final IPCPushEntity[] newArray(int size) {
            return new IPCPushEntity[size];
        }
    };

    public int callbackCode;

    public int describeContents() {
        return 0;
    }

    public IPCPushEntity(Parcel parcel) {
        super(parcel);
        // Read last because writeToParcel writes the whole base payload before it.
        this.callbackCode = parcel.readInt();
    }

    public IPCPushEntity(IProtocol iProtocol, int callbackCode) {
        super(iProtocol, true);
        this.callbackCode = callbackCode;
    }

    public IPCPushEntity(ByteBuffer rawData, boolean hasHeader, int seq, String clzName, int callbackCode) {
        super(rawData, hasHeader, seq, clzName, true);
        this.callbackCode = callbackCode;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.callbackCode);
    }
}
