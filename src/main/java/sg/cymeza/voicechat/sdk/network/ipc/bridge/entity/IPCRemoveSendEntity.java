/*
 * Names a pending send by uri and seq, with a mode byte for which MODE_NO_SEQ and MODE_WITH_SEQ
 * are the constants given. These travel between processes after the base serial and time stamp.
 */
package sg.cymeza.voicechat.sdk.network.ipc.bridge.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class IPCRemoveSendEntity extends IPCEntity implements Parcelable {

    public static final byte MODE_NO_SEQ = 0;
    public static final byte MODE_WITH_SEQ = 1;

    public static final Creator<IPCRemoveSendEntity> CREATOR = new Creator<IPCRemoveSendEntity>() {
        public final IPCRemoveSendEntity createFromParcel(Parcel parcel) {
            return new IPCRemoveSendEntity(parcel);
        }

        public final IPCRemoveSendEntity[] newArray(int size) {
            return new IPCRemoveSendEntity[size];
        }
    };

    public byte mode;
    public int seq;
    public int uri;

    public int describeContents() {
        return 0;
    }

    public IPCRemoveSendEntity(Parcel parcel) {
        super(parcel);
        // The order is mode, uri, seq, as in writeToParcel and in the constructor's arguments. Uri
        // and seq are both ints, so a swap would compile and silently exchange them.
        this.mode = parcel.readByte();
        this.uri = parcel.readInt();
        this.seq = parcel.readInt();
    }

    public IPCRemoveSendEntity(byte mode, int uri, int seq) {
        this.mode = mode;
        this.uri = uri;
        this.seq = seq;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeByte(this.mode);
        parcel.writeInt(this.uri);
        parcel.writeInt(this.seq);
    }
}
