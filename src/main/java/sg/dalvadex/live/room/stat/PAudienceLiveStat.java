/*
 * Holds a set of session statistics: a header, an entry-type byte, status and flag bytes, int
 * totals and a long run of short timing values, with a liveType byte at the end. marshall and size
 * produce a fixed layout of header.size() plus 73 bytes, and unmarshall reads the same order back.
 * The fields up to firstIFrameAssembleTs are mandatory, and the later groups are read only if
 * bytes remain. Parcel transport carries the ProtoCodec encoding and decodes it again with
 * unmarshall.
 */
package sg.dalvadex.live.room.stat;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PAudienceLiveStat implements Marshallable, Parcelable, Serializable {
    private static final long serialVersionUID = 1;

    /**
     * URI is the number passed to ProtoCodec.encode when the object is written to a Parcel.
     */
    public final static int URI = 26312;
    final static String FILE_NAME = "audience_live_stat.dat";
    public final static byte STAT_VERSION = 1;
    /**
     * MULTI_VOICE_NINE and MULTI_VOICE_TWELVE are byte values assigned to liveType; the first is
     * its default.
     */
    public static final byte MULTI_VOICE_NINE = 1;
    public static final byte MULTI_VOICE_TWELVE = 2;
    /**
     * The header is marshalled first and its size is the variable part of size().
     */
    public PLiveStatHeader header = new PLiveStatHeader();

    // entryType read as an unsigned value
    public int getEntryType() {
        // Masking gives the byte as 0 to 255: a stored -56 returns 200 and -1 returns 255;
        // toString prints this value rather than the signed field.
        return this.entryType & 0xFF;
    }

    public byte prefetchedMs;
    public byte linkdState;
    public byte networkAvailable;
    public int startTimestamp;

    public short sessionLoginTs;
    public short mediaLoginTs;

    public short sdkBoundTs;
    public short msConnectedTs;
    public short vsConnectedTs;
    public short firstIFrameTs;

    /**
     * Starts at -1, but ownerStatus is a mandatory field, so a successful unmarshall always
     * overwrites it; -1 remains only if decoding never reaches it.
     */
    public byte ownerStatus = -1;
    public byte stopReason;
    public short totalTime;
    public byte cpuUsageAvg;
    public byte memUsageAvg;
    public int backgroundTotal;
    public int foregroundTotal;

    public short firstVideoPackTs;
    public short firstVoiceRecvTs;
    public short firstVoicePlayTs;
    public short firstIFrameAssembleTs;
    public short uiInitTs;
    public short uiLoadedTs;
    public short uiAppearedTs;
    public short setVideoViewTs;
    public short blurViewDisMissTs;

    public short prepareSdkInQueueTs;
    public short prepareSdkExecTs;
    public short startSdkInQueueTs;
    public short startSdkExecTs;
    public short sdkJoinChannelInQueueTs;
    public short sdkJoinChannelExecTs;
    public short lastSdkLeaveChannelInQueueTs;
    public short lastSdkLeaveChannelExecTs;
    public short setVideoViewInQueueTs;
    public short setVideoViewExecTs;

    /**
     * Keeps MULTI_VOICE_NINE when the payload ends before the final byte, because unmarshall reads
     * liveType only while bytes remain.
     */
    public byte liveType = MULTI_VOICE_NINE;

    /**
     * Stored as a signed byte; outside code reads it through getEntryType, which masks it to an
     * unsigned value.
     */
    protected byte entryType;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ByteBuffer marshall(ByteBuffer buffer) {
        // Every put here must line up with a get in unmarshall; a type change, such as a short to
        // an int, shifts all later fields.
        header.marshall(buffer);
        buffer.put(entryType);
        buffer.put(prefetchedMs);
        buffer.put(linkdState);
        buffer.put(networkAvailable);
        buffer.putInt(startTimestamp);

        buffer.putShort(sessionLoginTs);
        buffer.putShort(mediaLoginTs);
        buffer.putShort(sdkBoundTs);
        buffer.putShort(msConnectedTs);
        buffer.putShort(vsConnectedTs);
        buffer.putShort(firstIFrameTs);

        buffer.put(ownerStatus);
        buffer.put(stopReason);
        buffer.putShort(totalTime);
        buffer.put(cpuUsageAvg);
        buffer.put(memUsageAvg);
        buffer.putInt(backgroundTotal);
        buffer.putInt(foregroundTotal);

        buffer.putShort(firstVideoPackTs);
        buffer.putShort(firstVoiceRecvTs);
        buffer.putShort(firstVoicePlayTs);
        buffer.putShort(firstIFrameAssembleTs);

        buffer.putShort(uiInitTs);
        buffer.putShort(uiLoadedTs);
        buffer.putShort(uiAppearedTs);

        buffer.putShort(setVideoViewTs);
        buffer.putShort(blurViewDisMissTs);

        buffer.putShort(prepareSdkInQueueTs);
        buffer.putShort(prepareSdkExecTs);
        buffer.putShort(startSdkInQueueTs);
        buffer.putShort(startSdkExecTs);
        buffer.putShort(sdkJoinChannelInQueueTs);
        buffer.putShort(sdkJoinChannelExecTs);
        buffer.putShort(lastSdkLeaveChannelInQueueTs);
        buffer.putShort(lastSdkLeaveChannelExecTs);
        buffer.putShort(setVideoViewInQueueTs);
        buffer.putShort(setVideoViewExecTs);
        buffer.put(liveType);
        return buffer;
    }

    @Override
    public int size() {
        // Beyond the header, the groups add 8 + 12 + 14 + 8 + 6 + 4 + 20 + 1 = 73 bytes, matching
        // the puts in marshall one for one.
        int size = header.size() + 1 + 1 + 1 + 1 + 4;
        size += 2 + 2 + 2 + 2 + 2 + 2;
        size += 1 + 1 + 2+ 1 + 1 + 4 + 4;
        size += 2 + 2 + 2 + 2;
        size += 2 + 2 + 2;
        size += 2 + 2;
        size += 2 + 2 + 2 + 2 + 2 + 2 + 2 + 2 + 2 + 2;
        size += 1;
        return size;
    }

    @Override
    public String toString() {
        return new StringBuilder()
                .append("PAudienceLiveStat{")
                .append("hash=").append(hashCode())
                .append(", header=").append(header)
                .append(", entryType=").append(getEntryType())
                .append(", prefetchedMs=").append(prefetchedMs)
                .append(", linkdState=").append(linkdState)
                .append(", networkAvailable=").append(networkAvailable)
                .append(", startTimestamp=").append(startTimestamp)
                .append(", sessionLoginTs=").append(sessionLoginTs)
                .append(", mediaLoginTs=").append(mediaLoginTs)
                .append(", sdkBoundTs=").append(sdkBoundTs)
                .append(", msConnectedTs=").append(msConnectedTs)
                .append(", vsConnectedTs=").append(vsConnectedTs)
                .append(", firstIFrameTs=").append(firstIFrameTs)
                .append(", ownerStatus=").append(ownerStatus)
                .append(", stopReason=").append(stopReason)
                .append(", totalTime=").append(totalTime)
                .append(", cpuUsageAvg=").append(cpuUsageAvg)
                .append(", memUsageAvg=").append(memUsageAvg)
                .append(", backgroundTotal=").append(backgroundTotal)
                .append(", foregroundTotal=").append(foregroundTotal)
                .append(", firstVideoPackTs=").append(firstVideoPackTs)
                .append(", firstVoiceRecvTs=").append(firstVoiceRecvTs)
                .append(", firstVoicePlayTs=").append(firstVoicePlayTs)
                .append(", firstIFrameAssembleTs=").append(firstIFrameAssembleTs)
                .append(", uiInitTs=").append(uiInitTs)
                .append(", uiLoadedTs=").append(uiLoadedTs)
                .append(", uiAppearedTs=").append(uiAppearedTs)
                .append(", setVideoViewTs=").append(setVideoViewTs)
                .append(", blurViewDisMissTs=").append(blurViewDisMissTs)
                .append(", prepareSdkInQueueTs=").append(prepareSdkInQueueTs)
                .append(", prepareSdkExecTs=").append(prepareSdkExecTs)
                .append(", startSdkInQueueTs=").append(startSdkInQueueTs)
                .append(", startSdkExecTs=").append(startSdkExecTs)
                .append(", sdkJoinChannelInQueueTs=").append(sdkJoinChannelInQueueTs)
                .append(", sdkJoinChannelExecTs=").append(sdkJoinChannelExecTs)
                .append(", lastSdkLeaveChannelInQueueTs=").append(lastSdkLeaveChannelInQueueTs)
                .append(", lastSdkLeaveChannelExecTs=").append(lastSdkLeaveChannelExecTs)
                .append(", setVideoViewInQueueTs=").append(setVideoViewInQueueTs)
                .append(", setVideoViewExecTs=").append(setVideoViewExecTs)
                .append(", liveType=").append(liveType)
                .append('}')
                .toString();
    }

    @Override
    @SneakyThrows
    public void unmarshall(ByteBuffer buffer) {
        try {
            // Everything from the header through firstIFrameAssembleTs is read unconditionally, so
            // a payload shorter than that fixed part fails with InvalidProtocolData.
            header.unmarshall(buffer);
            entryType = buffer.get();
            prefetchedMs = buffer.get();
            linkdState = buffer.get();
            networkAvailable = buffer.get();
            startTimestamp = buffer.getInt();

            sessionLoginTs = buffer.getShort();
            mediaLoginTs = buffer.getShort();
            sdkBoundTs = buffer.getShort();
            msConnectedTs = buffer.getShort();
            vsConnectedTs = buffer.getShort();
            firstIFrameTs = buffer.getShort();

            ownerStatus = buffer.get();
            stopReason = buffer.get();
            totalTime = buffer.getShort();
            cpuUsageAvg = buffer.get();
            memUsageAvg = buffer.get();
            backgroundTotal = buffer.getInt();
            foregroundTotal = buffer.getInt();

            firstVideoPackTs = buffer.getShort();
            firstVoiceRecvTs = buffer.getShort();
            firstVoicePlayTs = buffer.getShort();
            firstIFrameAssembleTs = buffer.getShort();

            // uiInitTs is optional; hasRemaining only checks for one byte, so a single trailing
            // byte makes getShort underflow.
            if (buffer.hasRemaining()) uiInitTs = buffer.getShort();

            // The next fourteen shorts, 28 bytes, are all or nothing: if any byte remains, all of
            // them are read, and a payload ending part way throws and leaves the earlier ones in
            // the group set.
            if (buffer.hasRemaining()) {
                uiLoadedTs = buffer.getShort();
                uiAppearedTs = buffer.getShort();
                setVideoViewTs = buffer.getShort();
                blurViewDisMissTs = buffer.getShort();

                prepareSdkInQueueTs = buffer.getShort();
                prepareSdkExecTs = buffer.getShort();
                startSdkInQueueTs = buffer.getShort();
                startSdkExecTs = buffer.getShort();
                sdkJoinChannelInQueueTs = buffer.getShort();
                sdkJoinChannelExecTs = buffer.getShort();
                lastSdkLeaveChannelInQueueTs = buffer.getShort();
                lastSdkLeaveChannelExecTs = buffer.getShort();
                setVideoViewInQueueTs = buffer.getShort();
                setVideoViewExecTs = buffer.getShort();
            }
            // liveType is the last optional byte; without it the default set at construction
            // stays.
            if (buffer.hasRemaining()) liveType = buffer.get();
        } catch (BufferUnderflowException e) {
            // Rethrown through @SneakyThrows without a throws clause; fields read before the
            // underflow keep their decoded values.
            throw new InvalidProtocolData(e);
        }
    }

    @Override

    public void writeToParcel(Parcel dest, int flags) {
        // The parcel holds the encoded limit and then the backing array, which createFromParcel
        // reads back in that order.
        ByteBuffer encode = ProtoCodec.encode(URI, this);
        dest.writeInt(encode.limit());
        dest.writeByteArray(encode.array());
    }

    public static PAudienceLiveStat createFromParcel(Parcel in) {
        // The leading int from writeToParcel sizes the array that readByteArray fills.
        byte[] bytes = new byte[in.readInt()];
        in.readByteArray(bytes);

        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        // Decoding uses little-endian order and begins at offset 10 of the encoded bytes.
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        ((Buffer) buffer).position(10);

        // A fresh instance supplies defaults, such as ownerStatus -1 and liveType
        // MULTI_VOICE_NINE, for whatever the payload leaves unread.
        PAudienceLiveStat stat = new PAudienceLiveStat();
        try {
            stat.unmarshall(buffer);
        } catch (Exception e) {
            // unmarshall throws InvalidProtocolData without declaring it; anything else propagates
            if (!(e instanceof InvalidProtocolData)) {
                throw e;
            }
        }
        // A stat whose decoding stopped on InvalidProtocolData is still returned, partly filled,
        // rather than null.
        return stat;
    }

    /**
     * The Creator calls the static method so every unparcel path decodes the same way.
     */
    public static final Parcelable.Creator<PAudienceLiveStat> CREATOR = new Parcelable.Creator<PAudienceLiveStat>() {
        @Override
        public PAudienceLiveStat createFromParcel(Parcel in) {
            return PAudienceLiveStat.createFromParcel(in);
        }

        @Override
        public PAudienceLiveStat[] newArray(int size) {
            return new PAudienceLiveStat[size];
        }
    };
}
