/*
 * Carries a state value for the listener named by callbackCode, packed after the IPCEntity serial
 * number and timestamp.
 */
package sg.cymeza.voicechat.titan.ipc.protox.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class IPCLinkdStateEntity extends IPCEntity implements Parcelable {

    public int callbackCode;

    public int state;

    public IPCLinkdStateEntity(int callbackCode, int state) {
        this.callbackCode = callbackCode;
        this.state = state;
    }

    /**
     * The field order must mirror writeToParcel: super fields, then callbackCode, then state. Both
     * values are ints, so swapping the reads would silently exchange their values.
     */
    public IPCLinkdStateEntity(Parcel in) {
        super(in);
        callbackCode = in.readInt();
        state = in.readInt();
    }

    public static final Creator<IPCLinkdStateEntity> CREATOR = new Creator<IPCLinkdStateEntity>() {
        @Override
        public IPCLinkdStateEntity createFromParcel(Parcel in) {
            return new IPCLinkdStateEntity(in);
        }

        @Override
        public IPCLinkdStateEntity[] newArray(int size) {
            return new IPCLinkdStateEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Base fields go first so that IPCEntity(Parcel) can consume them before this class reads
        // its own fields.
        super.writeToParcel(parcel, i);
        parcel.writeInt(callbackCode);
        parcel.writeInt(state);
    }
}
