/*
 * Carries the callback code of a listener across processes, placed after the IPCEntity serial
 * number and timestamp.
 */
package sg.cymeza.voicechat.titan.ipc.protox.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class IPCRemoveLinkdListenerEntity extends IPCEntity implements Parcelable {

    public int callbackCode;

    public IPCRemoveLinkdListenerEntity(int callbackCode) {
        this.callbackCode = callbackCode;
    }

    /**
     * Must read in the order writeToParcel writes: base fields first, then callbackCode.
     */
    public IPCRemoveLinkdListenerEntity(Parcel in) {
        super(in);
        callbackCode = in.readInt();
    }

    /**
     * Android uses this to rebuild the entity on the receiving side through the Parcel
     * constructor.
     */
    public static final Creator<IPCRemoveLinkdListenerEntity> CREATOR = new Creator<IPCRemoveLinkdListenerEntity>() {
        @Override
        public IPCRemoveLinkdListenerEntity createFromParcel(Parcel in) {
            return new IPCRemoveLinkdListenerEntity(in);
        }

        @Override
        public IPCRemoveLinkdListenerEntity[] newArray(int size) {
            return new IPCRemoveLinkdListenerEntity[size];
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
    }
}
