/*
 * Carries one callback code between processes, after the base serial and time stamp. Its parcel
 * layout matches IPCAddLinkdListenerEntity field for field, so only the CREATOR the reader picks
 * tells the two apart.
 */
package sg.cymeza.voicechat.sdk.network.ipc.bridge.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class IPCRemoveLinkdListenerEntity extends IPCEntity implements Parcelable {

    public static final Creator<IPCRemoveLinkdListenerEntity> CREATOR = new Creator<IPCRemoveLinkdListenerEntity>() {
        public final IPCRemoveLinkdListenerEntity createFromParcel(Parcel parcel) {
            return new IPCRemoveLinkdListenerEntity(parcel);
        }

        public final IPCRemoveLinkdListenerEntity[] newArray(int size) {
            return new IPCRemoveLinkdListenerEntity[size];
        }
    };

    public int callbackCode;

    public int describeContents() {
        return 0;
    }

    public IPCRemoveLinkdListenerEntity(Parcel parcel) {
        super(parcel);
        // Read after super so the base int and long are consumed first.
        this.callbackCode = parcel.readInt();
    }

    public IPCRemoveLinkdListenerEntity(int callbackCode) {
        this.callbackCode = callbackCode;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.callbackCode);
    }
}
