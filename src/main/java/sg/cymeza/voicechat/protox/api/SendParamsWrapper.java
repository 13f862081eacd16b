/*
 * Bundles per-send options (timeout, resend count, channel choice and three flags) into a
 * Parcelable so they can cross process boundaries. The Parcel constructor must read fields in
 * exactly the order writeToParcel writes them.
 */
package sg.cymeza.voicechat.protox.api;

import android.os.Parcel;
import android.os.Parcelable;

public class SendParamsWrapper implements Parcelable {
    /**
     * These are the values for channelOpt; nothing in this class checks that channelOpt is one of
     * them.
     */
    public static final int CHANNEL_ENSURE = 4;
    public static final int CHANNEL_PRIMARY = 0;
    public static final int CHANNEL_PRIMARY_SECONDARY_BOTH = 3;
    public static final int CHANNEL_SECONDARY = 1;
    public static final int CHANNEL_SECONDARY_PREFER = 2;
    /**
     * Parcelable requires this public static field named CREATOR to rebuild instances from a
     * Parcel.
     */
    public static final Creator<SendParamsWrapper> CREATOR = new Creator<SendParamsWrapper>() {
        public final SendParamsWrapper[] newArray(int i) {
            return new SendParamsWrapper[i];
        }

        public final SendParamsWrapper createFromParcel(Parcel parcel) {
            return new SendParamsWrapper(parcel);
        }
    };
    public boolean canEarlySend;
    public int channelOpt;
    public boolean needPreSend;
    public boolean quickResend;
    public int resendCount;
    public int timeoutSec;

    public int describeContents() {
        return 0;
    }

    public SendParamsWrapper(int timeoutSec, int resendCount, boolean needPreSend, int channelOpt, boolean canEarlySend, boolean quickResend) {
        this.timeoutSec = timeoutSec;
        this.resendCount = resendCount;
        this.needPreSend = needPreSend;
        this.channelOpt = channelOpt;
        this.canEarlySend = canEarlySend;
        this.quickResend = quickResend;
    }

    /**
     * Read order is timeoutSec, resendCount, needPreSend, channelOpt, canEarlySend, quickResend;
     * reordering either side silently swaps values.
     */
    public SendParamsWrapper(Parcel parcel) {
        this.timeoutSec = parcel.readInt();
        this.resendCount = parcel.readInt();
        this.needPreSend = parcel.readByte() != 0;
        this.channelOpt = parcel.readInt();
        this.canEarlySend = parcel.readByte() != 0;
        this.quickResend = parcel.readByte() != 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.timeoutSec);
        parcel.writeInt(this.resendCount);
        // Booleans travel as one byte each, 1 or 0; the reader treats any nonzero byte as true.
        parcel.writeByte(this.needPreSend ? (byte) 1 : 0);
        parcel.writeInt(this.channelOpt);
        parcel.writeByte(this.canEarlySend ? (byte) 1 : 0);
        parcel.writeByte(this.quickResend ? (byte) 1 : 0);
    }
}
