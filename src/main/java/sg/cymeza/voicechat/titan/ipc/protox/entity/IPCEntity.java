package sg.cymeza.voicechat.titan.ipc.protox.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * base class of ipc entities,
 * when send ipcEntity via parcel,all field will serialize
 */
public class IPCEntity implements Parcelable {

    private static final AtomicInteger sSerialGenerator = new AtomicInteger(0);

    public int serialNum;

    // time since system boot
    public long timeStamp;

    public IPCEntity() {
    }

    // handle parcel constructor for all subclass
    public IPCEntity(Parcel in) {
        serialNum = in.readInt();
        timeStamp = in.readLong();
    }

    // subclass should invoke
    // super.writeToParcel() as the first statement,same as
    // invoke super() constructor
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(serialNum);
        parcel.writeLong(timeStamp);
    }

    public static void resetSerial() {
        sSerialGenerator.set(0);
    }

    public void initSerialBeforeSend() {
        this.serialNum = sSerialGenerator.incrementAndGet();
        this.timeStamp = SystemClock.elapsedRealtime();
    }

    public static final Creator<IPCEntity> CREATOR = new Creator<IPCEntity>() {
        @Override
        public IPCEntity createFromParcel(Parcel in) {
            return new IPCEntity(in);
        }

        @Override
        public IPCEntity[] newArray(int size) {
            return new IPCEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
