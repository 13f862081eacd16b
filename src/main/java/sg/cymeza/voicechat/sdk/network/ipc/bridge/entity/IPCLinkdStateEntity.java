/*
 * Carries a callback code and an integer state between processes, after the base serial and time
 * stamp. The parcel constructor reads callbackCode, then state, in the order writeToParcel writes
 * them. Both are ints, so swapping the order on one side would silently exchange them.
 */
package sg.cymeza.voicechat.sdk.network.ipc.bridge.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class IPCLinkdStateEntity extends IPCEntity implements Parcelable {

    public static final Creator<IPCLinkdStateEntity> CREATOR = new Creator<IPCLinkdStateEntity>() {
        public final IPCLinkdStateEntity createFromParcel(Parcel parcel) {
            return new IPCLinkdStateEntity(parcel);
        }

        public final IPCLinkdStateEntity[] newArray(int size) {
            return new IPCLinkdStateEntity[size];
        }
    };

    public int callbackCode;
    public int state;

    public int describeContents() {
        return 0;
    }

    public IPCLinkdStateEntity(Parcel parcel) {
        super(parcel);
        this.callbackCode = parcel.readInt();
        this.state = parcel.readInt();
    }

    /**
     * Serial and time stamp stay 0 until initSerialBeforeSend is called.
     */
    public IPCLinkdStateEntity(int callbackCode, int state) {
        this.callbackCode = callbackCode;
        this.state = state;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.callbackCode);
        parcel.writeInt(this.state);
    }
}
