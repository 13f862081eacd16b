/*
 * Sends a single callback code to the other process, placed after the IPCEntity serial number and
 * timestamp.
 */
package sg.cymeza.voicechat.titan.ipc.protox.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * register linkd observer to titan
 */
public class IPCAddLinkdListenerEntity extends IPCEntity implements Parcelable {

    public int callbackCode;

    public IPCAddLinkdListenerEntity(int callbackCode) {
        this.callbackCode = callbackCode;
    }

    /**
     * Reads in the same order writeToParcel writes: first the base fields through super, then
     * callbackCode.
     */
    public IPCAddLinkdListenerEntity(Parcel in) {
        super(in);
        callbackCode = in.readInt();
    }

    /**
     * Android uses this to rebuild the entity on the receiving side through the Parcel
     * constructor.
     */
    public static final Creator<IPCAddLinkdListenerEntity> CREATOR = new Creator<IPCAddLinkdListenerEntity>() {
        @Override
        public IPCAddLinkdListenerEntity createFromParcel(Parcel in) {
            return new IPCAddLinkdListenerEntity(in);
        }

        @Override
        public IPCAddLinkdListenerEntity[] newArray(int size) {
            return new IPCAddLinkdListenerEntity[size];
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
