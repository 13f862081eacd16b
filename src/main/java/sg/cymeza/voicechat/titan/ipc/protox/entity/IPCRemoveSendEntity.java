/*
 * Carries a uri and seq pair plus a mode byte across processes, placed after the IPCEntity serial
 * number and timestamp.
 */
package sg.cymeza.voicechat.titan.ipc.protox.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class IPCRemoveSendEntity extends IPCEntity implements Parcelable {

    /**
     * These are the values for mode; seq is written to the parcel in either mode.
     */
    public static final byte MODE_NO_SEQ = 0;
    public static final byte MODE_WITH_SEQ = 1;

    public byte mode;
    public int uri;
    public int seq;

    public IPCRemoveSendEntity(byte mode, int uri, int seq) {
        this.mode = mode;
        this.uri = uri;
        this.seq = seq;
    }

    /**
     * Reads mode, uri and seq in exactly the order writeToParcel writes them. mode travels as a
     * single byte and the other two as ints, so the read types must match.
     */
    public IPCRemoveSendEntity(Parcel in) {
        super(in);
        mode = in.readByte();
        uri = in.readInt();
        seq = in.readInt();
    }

    public static final Creator<IPCRemoveSendEntity> CREATOR = new Creator<IPCRemoveSendEntity>() {
        @Override
        public IPCRemoveSendEntity createFromParcel(Parcel in) {
            return new IPCRemoveSendEntity(in);
        }

        @Override
        public IPCRemoveSendEntity[] newArray(int size) {
            return new IPCRemoveSendEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeByte(mode);
        parcel.writeInt(uri);
        parcel.writeInt(seq);
    }
}
