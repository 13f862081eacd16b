/*
 * Holds the statistics of one call session as primitive fields: 8 booleans, a version byte, 10
 * ints and 30 longs of uids, network values, durations and step timestamps. The class moves across
 * process boundaries as a Parcelable and can also be Java-serialized. writeToParcel and
 * readFromParcel handle the fields in one fixed sequence, and CREATOR rebuilds an instance through
 * the Parcel constructor. copy() overwrites every field of one instance with those of another.
 */
package sg.dalvadex.live.outLet.roomstat;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class PHappyLiveStat implements Parcelable, Serializable {
    public static final byte FLAG_ACCEPT = 1;
    public static final byte FLAG_NONE = 0;
    public static final byte FLAG_REJECT = 2;
    static final String FILE_NAME = "happy_hour_live_stat.dat";
    public static final byte STAT_VERSION = 1;
    /**
     * Android finds this public static field by name to unparcel the class; createFromParcel
     * delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<PHappyLiveStat> CREATOR =
            new Parcelable.Creator<PHappyLiveStat>() {
               @Override
        public final PHappyLiveStat createFromParcel(Parcel parcel) {
            return new PHappyLiveStat(parcel);
         }

            @Override
        public final PHappyLiveStat[] newArray(int size) {
                // The array comes back filled with nulls, and the framework fills its slots.
                return new PHappyLiveStat[size];
            }
    };
    public int accept;
    public long callOrderId;
    public int callOrdertype;
    public int calleeNet;
    public int calleeUid;
    public boolean caller;
    public int callerNet;
    public int callerUid;
    public boolean cameraErr;
    public int connectedTime;
    public boolean linkdState;
    public boolean mHasSent,mHasEnd,mMediaSdkInited;
    public long mCallStarTs,mCallConnectedTs, statId, msConnectedTs, vsConnectedTs, firstVideoPackTs, firstVoiceRecvTs, firstVoicePlayTs, firstIFrameTs, firstIFrameAssembleTs, startTimestamp, pOrderSatusReqTime, pOrderSatusResTime, pJoinChannelTime, pJoinChannelResTime, pStartCallTime, pAlertingTime, pStartCallConfirmTime, pStartCallConfirmAckTime, pStartCallResTime, pContractAckTime, pStopCallSendTime, pStopCallReceiveTime, pStartHappyhourVideoReqTime, pStartHappyhourVideoResTime, pStopHappyhourVideoReqTime, pStopHappyhourVideoResTime, pGetRemainTimeReqTime, pGetRemainTimeResTime;
    public int sid;
    public int stopReason;
    public int totalTime;
    public boolean micErr ;
    public boolean networkAvailable;
    /**
     * Starts equal to STAT_VERSION; readFromParcel and copy() overwrite it with the stored or
     * source value.
     */
    public byte statVersion = 1;

    /**
     * Leaves every field except statVersion at zero or false.
     */
    public PHappyLiveStat() {

    }

    /**
     * The parcel must have been written by writeToParcel, because reading follows that exact field
     * sequence.
     */
    public PHappyLiveStat(Parcel parcel) {
        readFromParcel(parcel);
}

    /**
     * Assigns all fields, statVersion included, from fromStat, which must not be null. Since every
     * field is primitive, later changes to either object do not reach the other.
     */
    public void copy(PHappyLiveStat fromStat) {
        this.mHasSent = fromStat.mHasSent;
        this.mHasEnd = fromStat.mHasEnd;
        this.mMediaSdkInited = fromStat.mMediaSdkInited;
        this.mCallStarTs = fromStat.mCallStarTs;
        this.mCallConnectedTs = fromStat.mCallConnectedTs;
        this.statId = fromStat.statId;
        this.statVersion = fromStat.statVersion;
        this.callerUid = fromStat.callerUid;
        this.calleeUid = fromStat.calleeUid;
        this.callerNet = fromStat.callerNet;
        this.calleeNet = fromStat.calleeNet;
        this.sid = fromStat.sid;
        this.accept = fromStat.accept;
        this.stopReason = fromStat.stopReason;
        this.connectedTime = fromStat.connectedTime;
        this.totalTime = fromStat.totalTime;
        this.caller = fromStat.caller;
        this.linkdState = fromStat.linkdState;
        this.networkAvailable = fromStat.networkAvailable;
        this.cameraErr = fromStat.cameraErr;
        this.micErr = fromStat.micErr;
        this.msConnectedTs = fromStat.msConnectedTs;
        this.vsConnectedTs = fromStat.vsConnectedTs;
        this.firstVideoPackTs = fromStat.firstVideoPackTs;
        this.firstVoiceRecvTs = fromStat.firstVoiceRecvTs;
        this.firstVoicePlayTs = fromStat.firstVoicePlayTs;
        this.firstIFrameTs = fromStat.firstIFrameTs;
        this.firstIFrameAssembleTs = fromStat.firstIFrameAssembleTs;
        this.startTimestamp = fromStat.startTimestamp;
        this.pOrderSatusReqTime = fromStat.pOrderSatusReqTime;
        this.pOrderSatusResTime = fromStat.pOrderSatusResTime;
        this.pJoinChannelTime = fromStat.pJoinChannelTime;
        this.pJoinChannelResTime = fromStat.pJoinChannelResTime;
        this.pStartCallTime = fromStat.pStartCallTime;
        this.pAlertingTime = fromStat.pAlertingTime;
        this.pStartCallConfirmTime = fromStat.pStartCallConfirmTime;
        this.pStartCallConfirmAckTime = fromStat.pStartCallConfirmAckTime;
        this.pStartCallResTime = fromStat.pStartCallResTime;
        this.pContractAckTime = fromStat.pContractAckTime;
        this.pStopCallSendTime = fromStat.pStopCallSendTime;
        this.pStopCallReceiveTime = fromStat.pStopCallReceiveTime;
        this.pStartHappyhourVideoReqTime = fromStat.pStartHappyhourVideoReqTime;
        this.pStartHappyhourVideoResTime = fromStat.pStartHappyhourVideoResTime;
        this.pStopHappyhourVideoReqTime = fromStat.pStopHappyhourVideoReqTime;
        this.pStopHappyhourVideoResTime = fromStat.pStopHappyhourVideoResTime;
        this.pGetRemainTimeReqTime = fromStat.pGetRemainTimeReqTime;
        this.pGetRemainTimeResTime = fromStat.pGetRemainTimeResTime;
        this.callOrdertype = fromStat.callOrdertype;
        this.callOrderId = fromStat.callOrderId;
    }

    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Reads values positionally, so this sequence must match writeToParcel value for value. If a
     * field were written in one method but not read in the other, every later value would be read
     * from the wrong offset.
     */
    public void readFromParcel(Parcel in) {
        // Any non-zero byte decodes as true, matching the 1 or 0 that writeToParcel emits.
        this.mHasSent = in.readByte() != 0;
        this.mHasEnd = in.readByte() != 0;
        this.mMediaSdkInited = in.readByte() != 0;
        this.mCallStarTs = in.readLong();
        this.mCallConnectedTs = in.readLong();
        this.statId = in.readLong();
        // statVersion is the seventh value, after three boolean bytes and three longs, rather than
        // the first.
        this.statVersion = in.readByte();
        this.callerUid = in.readInt();
        this.calleeUid = in.readInt();
        this.callerNet = in.readInt();
        this.calleeNet = in.readInt();
        this.sid = in.readInt();
        this.accept = in.readInt();
        this.stopReason = in.readInt();
        this.connectedTime = in.readInt();
        this.totalTime = in.readInt();
        this.caller = in.readByte() != 0;
        this.linkdState = in.readByte() != 0;
        this.networkAvailable = in.readByte() != 0;
        this.cameraErr = in.readByte() != 0;
        this.micErr = in.readByte() != 0 ;
        this.msConnectedTs = in.readLong();
        this.vsConnectedTs = in.readLong();
        this.firstVideoPackTs = in.readLong();
        this.firstVoiceRecvTs = in.readLong();
        this.firstVoicePlayTs = in.readLong();
        this.firstIFrameTs = in.readLong();
        this.firstIFrameAssembleTs = in.readLong();
        this.startTimestamp = in.readLong();
        this.pOrderSatusReqTime = in.readLong();
        this.pOrderSatusResTime = in.readLong();
        this.pJoinChannelTime = in.readLong();
        this.pJoinChannelResTime = in.readLong();
        this.pStartCallTime = in.readLong();
        this.pAlertingTime = in.readLong();
        this.pStartCallConfirmTime = in.readLong();
        this.pStartCallConfirmAckTime = in.readLong();
        this.pStartCallResTime = in.readLong();
        this.pContractAckTime = in.readLong();
        this.pStopCallSendTime = in.readLong();
        this.pStopCallReceiveTime = in.readLong();
        this.pStartHappyhourVideoReqTime = in.readLong();
        this.pStartHappyhourVideoResTime = in.readLong();
        this.pStopHappyhourVideoReqTime = in.readLong();
        this.pStopHappyhourVideoResTime = in.readLong();
        this.pGetRemainTimeReqTime = in.readLong();
        this.pGetRemainTimeResTime = in.readLong();
        // callOrdertype and callOrderId come last, so fields appended at the end of both methods
        // leave every earlier position unchanged.
        this.callOrdertype = in.readInt();
        this.callOrderId = in.readLong();
    }

    /**
     * flags is not consulted, so the output is the same for every flag value.
     */
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is written as a byte of 1 or 0, which readFromParcel turns back into true
        // or false.
        dest.writeByte((byte) (this.mHasSent ? 1 : 0));
        dest.writeByte((byte) (this.mHasEnd ? 1 : 0));
        dest.writeByte((byte) (this.mMediaSdkInited ? 1 : 0));
        dest.writeLong(this.mCallStarTs);
        dest.writeLong(this.mCallConnectedTs);
        dest.writeLong(this.statId);
        dest.writeByte(this.statVersion);
        dest.writeInt(this.callerUid);
        dest.writeInt(this.calleeUid);
        dest.writeInt(this.callerNet);
        dest.writeInt(this.calleeNet);
        dest.writeInt(this.sid);
        dest.writeInt(this.accept);
        dest.writeInt(this.stopReason);
        dest.writeInt(this.connectedTime);
        dest.writeInt(this.totalTime);
        dest.writeByte((byte) (this.caller ? 1 : 0));
        dest.writeByte(this.linkdState ? (byte) 1 : (byte) 0);
        dest.writeByte(this.networkAvailable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.cameraErr ? (byte) 1 : (byte) 0);
        dest.writeByte(this.micErr ? (byte) 1 : (byte) 0);
        dest.writeLong(this.msConnectedTs);
        dest.writeLong(this.vsConnectedTs);
        dest.writeLong(this.firstVideoPackTs);
        dest.writeLong(this.firstVoiceRecvTs);
        dest.writeLong(this.firstVoicePlayTs);
        dest.writeLong(this.firstIFrameTs);
        dest.writeLong(this.firstIFrameAssembleTs);
        dest.writeLong(this.startTimestamp);
        dest.writeLong(this.pOrderSatusReqTime);
        dest.writeLong(this.pOrderSatusResTime);
        dest.writeLong(this.pJoinChannelTime);
        dest.writeLong(this.pJoinChannelResTime);
        dest.writeLong(this.pStartCallTime);
        dest.writeLong(this.pAlertingTime);
        dest.writeLong(this.pStartCallConfirmTime);
        dest.writeLong(this.pStartCallConfirmAckTime);
        dest.writeLong(this.pStartCallResTime);
        dest.writeLong(this.pContractAckTime);
        dest.writeLong(this.pStopCallSendTime);
        dest.writeLong(this.pStopCallReceiveTime);
        dest.writeLong(this.pStartHappyhourVideoReqTime);
        dest.writeLong(this.pStartHappyhourVideoResTime);
        dest.writeLong(this.pStopHappyhourVideoReqTime);
        dest.writeLong(this.pStopHappyhourVideoResTime);
        dest.writeLong(this.pGetRemainTimeReqTime);
        dest.writeLong(this.pGetRemainTimeResTime);
        dest.writeInt(this.callOrdertype);
        dest.writeLong(this.callOrderId);
    }
}
