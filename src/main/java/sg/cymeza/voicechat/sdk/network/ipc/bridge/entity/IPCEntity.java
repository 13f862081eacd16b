/*
 * Base of the IPC entities here. Each carries a serial number and a time stamp that are written
 * first to every parcel, so subclasses append their fields after them. The sender calls
 * initSerialBeforeSend to stamp fresh values, and the receiver restores both unchanged.
 */
package sg.cymeza.voicechat.sdk.network.ipc.bridge.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicInteger;

public class IPCEntity implements Parcelable {

    /**
     * Shared by every entity in the process: incrementAndGet hands out 1, 2, 3 and so on without
     * locking, and after resetSerial the next stamp is 1 again.
     */
    private static final AtomicInteger sSerialGenerator = new AtomicInteger(0);

    public static final Creator<IPCEntity> CREATOR = new Creator<IPCEntity>() {
        public final IPCEntity createFromParcel(Parcel parcel) {
            return new IPCEntity(parcel);
        }

        public final IPCEntity[] newArray(int size) {
            return new IPCEntity[size];
        }
    };

    public int serialNum;
    public long timeStamp;

    public static void resetSerial() {
        sSerialGenerator.set(0);
    }

    public int describeContents() {
        return 0;
    }

    public IPCEntity() {
    }

    public IPCEntity(Parcel parcel) {
        this.serialNum = parcel.readInt();
        this.timeStamp = parcel.readLong();
    }

    public void initSerialBeforeSend() {
        this.serialNum = sSerialGenerator.incrementAndGet();
        // Milliseconds since boot, so it does not jump when the wall clock is changed.
        this.timeStamp = SystemClock.elapsedRealtime();
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.serialNum);
        parcel.writeLong(this.timeStamp);
    }
}
