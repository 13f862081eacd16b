/*
 * Carries a single callback code over IPC as a Parcelable, written after whatever the IPCEntity
 * base class writes and read back in the same order.
 */
package sg.cymeza.voicechat.sdk.network.ipc.bridge.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class IPCUnRegPushEntity extends IPCEntity implements Parcelable {
    public int callbackCode;

    public IPCUnRegPushEntity(int callbackCode) {
        this.callbackCode = callbackCode;
    }

    /**
     * super(in) must run first because writeToParcel writes the base data before callbackCode.
     */
    public IPCUnRegPushEntity(Parcel in) {
        super(in);
        callbackCode = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(callbackCode);
    }

    public static final Creator<IPCUnRegPushEntity> CREATOR = new Creator<IPCUnRegPushEntity>() {
        @Override
        public IPCUnRegPushEntity createFromParcel(Parcel in) {
            return new IPCUnRegPushEntity(in);
        }

        @Override
        public IPCUnRegPushEntity[] newArray(int size) {
            return new IPCUnRegPushEntity[size];
        }
    };
}
