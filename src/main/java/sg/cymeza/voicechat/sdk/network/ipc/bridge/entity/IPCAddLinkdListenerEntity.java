/*
 * Carries one callback code between processes, after the base serial number and time stamp.
 * Construction sets only the code; writeToParcel and the parcel constructor make the round trip,
 * with the superclass handling its fields first.
 */
package sg.cymeza.voicechat.sdk.network.ipc.bridge.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class IPCAddLinkdListenerEntity extends IPCEntity implements Parcelable {

    public static final Creator<IPCAddLinkdListenerEntity> CREATOR = new Creator<IPCAddLinkdListenerEntity>() {
        public final IPCAddLinkdListenerEntity createFromParcel(Parcel parcel) {
            return new IPCAddLinkdListenerEntity(parcel);
        }

        public final IPCAddLinkdListenerEntity[] newArray(int size) {
            return new IPCAddLinkdListenerEntity[size];
        }
    };

    public int callbackCode;

    public int describeContents() {
        return 0;
    }

    public IPCAddLinkdListenerEntity(Parcel parcel) {
        super(parcel);
        // Read after super so the base int and long are consumed first, matching the order
        // writeToParcel uses.
        this.callbackCode = parcel.readInt();
    }

    public IPCAddLinkdListenerEntity(int callbackCode) {
        this.callbackCode = callbackCode;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.callbackCode);
    }
}
