package sg.cymeza.voicechat.titan.ipc.protox.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * register for push data
 */
public class IPCRegPushEntity extends IPCEntity implements Parcelable {

    /**
     * register push entity
     *
     * @param resClzName   class name of the IProtocol the push is parsed into
     * @param callbackCode code of the registered callback
     * @param protoType    the protocol type
     */
    public IPCRegPushEntity(String resClzName, int callbackCode, int protoType) {
        this.resClzName = resClzName;
        this.callbackCode = callbackCode;
        this.protoType = protoType;
    }

    public IPCRegPushEntity(Parcel in) {
        super(in);
        resClzName = in.readString();
        callbackCode = in.readInt();
        protoType = in.readInt();
    }

    public static final Creator<IPCRegPushEntity> CREATOR = new Creator<IPCRegPushEntity>() {
        @Override
        public IPCRegPushEntity createFromParcel(Parcel in) {
            return new IPCRegPushEntity(in);
        }

        @Override
        public IPCRegPushEntity[] newArray(int size) {
            return new IPCRegPushEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeString(resClzName);
        parcel.writeInt(callbackCode);
        parcel.writeInt(protoType);
    }

    public int callbackCode;

    public String resClzName;

    public int protoType;

}
