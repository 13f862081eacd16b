/*
 * Carries a response class name and a callback code between processes, after the base serial and
 * time stamp.
 */
package sg.cymeza.voicechat.sdk.network.ipc.bridge.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class IPCRegPushEntity extends IPCEntity implements Parcelable {

    public static final Creator<IPCRegPushEntity> CREATOR = new Creator<IPCRegPushEntity>() {
        public final IPCRegPushEntity createFromParcel(Parcel parcel) {
            return new IPCRegPushEntity(parcel);
        }

        public final IPCRegPushEntity[] newArray(int size) {
            return new IPCRegPushEntity[size];
        }
    };

    public int callbackCode;
    public String resClzName;

    public int describeContents() {
        return 0;
    }

    public IPCRegPushEntity(Parcel parcel) {
        super(parcel);
        // The string precedes the int on both sides; a null name is written and read back as null.
        this.resClzName = parcel.readString();
        this.callbackCode = parcel.readInt();
    }

    /**
     * Serial and time stamp stay 0 until initSerialBeforeSend is called.
     */
    public IPCRegPushEntity(String resClzName, int callbackCode) {
        this.resClzName = resClzName;
        this.callbackCode = callbackCode;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(this.resClzName);
        parcel.writeInt(this.callbackCode);
    }
}
