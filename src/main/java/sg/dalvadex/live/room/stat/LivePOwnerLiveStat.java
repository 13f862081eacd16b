/*
 * Extends the parent stat record with ten int fields, a string-to-string map, a one-byte flag and
 * six maps from Integer keys to MarshallableShortSet values. marshall, size and unmarshall all
 * handle the parent's fields first and then these fields in one fixed order. unmarshall reads each
 * added field only while bytes remain, so a shorter payload still decodes. Parcel transport wraps
 * the same byte form: writeToParcel encodes through ProtoCodec, and createFromParcel reads those
 * bytes back through unmarshall.
 */
package sg.dalvadex.live.room.stat;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;
import sg.dalvadex.live.room.utils.MarshallableShortSet;

/**
 * POwnerLiveStat with additional reporting fields.
 */

public class LivePOwnerLiveStat extends POwnerLiveStat implements Parcelable, Serializable {
    private static final long serialVersionUID = 2;

    public int extras;

    public int clientIp;

    // mobile network code and mobile country code
    public int mnc;
    public int mcc;

    // ip success/fail counts
    public int vsIpSuccess;
    public int msIpSuccess;
    public int vsIpFail;
    public int msIpFail;

    public int mediaFlag;

    public int renderStatus;

    // extra key/value pairs for the report
    public final Map<String, String> extraMap = new ReportNullValueStringHashMap("owner");

    /**
     * A single byte on the wire, written right after extraMap, which is why size adds exactly 1
     * after the extraMap term.
     */
    public byte fakeFlag;

    // ip:port pairs that connected successfully
    public final Map<Integer, MarshallableShortSet> vsSuccessIpPorts = new HashMap<>();
    /**
     * These six maps are final, so unmarshall passes the existing instance to ProtoCodec.readMap
     * instead of assigning a new map; the readMap calls give them Integer keys.
     */
    public final Map<Integer, MarshallableShortSet> msSuccessIpPorts = new HashMap<>();

    // ip:port pairs that failed to connect
    public final Map<Integer, MarshallableShortSet> vsFailIpPorts = new HashMap<>();
    public final Map<Integer, MarshallableShortSet> msFailIpPorts = new HashMap<>();

    // ip:port pairs that received a first packet
    public final Map<Integer, MarshallableShortSet> vsFirstPacketIpPorts = new HashMap<>();
    public final Map<Integer, MarshallableShortSet> msFirstPacketIpPorts = new HashMap<>();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ByteBuffer marshall(ByteBuffer buffer) {
        // The parent's bytes come first, so this class's fields start wherever super.marshall
        // leaves the position; size and unmarshall follow the same order.
        super.marshall(buffer);
        // The ten ints from here through renderStatus are read back one by one in this order, so a
        // new field must be appended at the end of marshall, size and unmarshall together, or
        // every later field is decoded from the wrong offset.
        buffer.putInt(extras);
        buffer.putInt(clientIp);
        buffer.putInt(mnc);
        buffer.putInt(mcc);
        buffer.putInt(vsIpSuccess);
        buffer.putInt(msIpSuccess);
        buffer.putInt(vsIpFail);
        buffer.putInt(msIpFail);
        buffer.putInt(mediaFlag);
        buffer.putInt(renderStatus);

        // extraMap goes with String values, and unmarshall reads it back with String keys and
        // values; its byte length depends on its contents and is counted by ProtoCodec.sizeOfMap
        // in size.
        ProtoCodec.writeMap(buffer, extraMap, String.class);
        buffer.put(fakeFlag);

        ProtoCodec.writeMap(buffer, vsSuccessIpPorts, MarshallableShortSet.class);
        ProtoCodec.writeMap(buffer, msSuccessIpPorts, MarshallableShortSet.class);
        ProtoCodec.writeMap(buffer, vsFailIpPorts, MarshallableShortSet.class);
        ProtoCodec.writeMap(buffer, msFailIpPorts, MarshallableShortSet.class);
        ProtoCodec.writeMap(buffer, vsFirstPacketIpPorts, MarshallableShortSet.class);
        ProtoCodec.writeMap(buffer, msFirstPacketIpPorts, MarshallableShortSet.class);
        return buffer;
    }

    @Override
    public int size() {
        // Ten four-byte ints add 40 bytes: if super.size() were 100, the fixed part would be 140
        // before the map terms and the one byte for fakeFlag.
        int size = super.size() + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4;

        size += ProtoCodec.sizeOfMap(extraMap);
        size += 1;

        // Each map's term must equal what writeMap writes for it, or the buffer allocated from
        // size will not match the bytes marshall puts.
        size += ProtoCodec.sizeOfMap(vsSuccessIpPorts);
        size += ProtoCodec.sizeOfMap(msSuccessIpPorts);
        size += ProtoCodec.sizeOfMap(vsFailIpPorts);
        size += ProtoCodec.sizeOfMap(msFailIpPorts);
        size += ProtoCodec.sizeOfMap(vsFirstPacketIpPorts);
        size += ProtoCodec.sizeOfMap(msFirstPacketIpPorts);

        return size;
    }

    @Override
    public String toString() {
        // The field order printed here differs from the wire order and is only for display.
        return new StringBuilder()
                .append("LivePOwnerLiveStat{")
                .append("hash=").append(hashCode())
                .append(", extras=").append(extras)
                .append(", clientIp=").append(clientIp)
                .append(", mnc=").append(mnc)
                .append(", mcc=").append(mcc)
                .append(", vsIpSuccess=").append(vsIpSuccess)
                .append(", msIpSuccess=").append(msIpSuccess)
                .append(", vsIpFail=").append(vsIpFail)
                .append(", msIpFail=").append(msIpFail)
                .append(", renderStatus=").append(renderStatus)
                .append(", mediaFlag=").append(mediaFlag)
                .append(", extraMap=").append(extraMap)
                .append(", header=").append(header)
                .append(", topic='").append(topic).append('\'')
                .append(", location='").append(location).append('\'')
                .append(", shareType=").append(shareType)
                .append(", linkdState=").append(linkdState)
                .append(", networkAvailable=").append(networkAvailable)
                .append(", startTimestamp=").append(startTimestamp)
                .append(", sessionLoginTs=").append(sessionLoginTs)
                .append(", mediaLoginTs=").append(mediaLoginTs)
                .append(", sdkBoundTs=").append(sdkBoundTs)
                .append(", msConnectedTs=").append(msConnectedTs)
                .append(", vsConnectedTs=").append(vsConnectedTs)
                .append(", startUploadMediaTs=").append(startUploadMediaTs)
                .append(", stopReason=").append(stopReason)
                .append(", totalTime=").append(totalTime)
                .append(", absentTimes=").append(absentTimes)
                .append(", absentTotal=").append(absentTotal)
                .append(", cpuUsageAvg=").append(cpuUsageAvg)
                .append(", memUsageAvg=").append(memUsageAvg)
                .append(", checkCanLiveTs=").append(checkCanLiveTs)
                .append(", beautifyOnTotal=").append(beautifyOnTotal)
                .append(", beautifyOffTotal=").append(beautifyOffTotal)
                .append(", videoQualityHDTotal=").append(videoQualityHDTotal)
                .append(", videoQualityStandardTotal=").append(videoQualityStandardTotal)
                .append(", captureError=").append(captureError)
                .append(", micLinkNum=").append(micLinkNum)
                .append(", micLinkListNum=").append(micLinkListNum)
                .append(", mLiveType=").append(mLiveType)
                .append(", fakeFlag=").append(fakeFlag)
                .append(", vsSuccessIpPorts=").append(vsSuccessIpPorts)
                .append(", msSuccessIpPorts=").append(msSuccessIpPorts)
                .append(", vsFailIpPorts=").append(vsFailIpPorts)
                .append(", msFailIpPorts=").append(msFailIpPorts)
                .append(", vsFirstPacketIpPorts=").append(vsFirstPacketIpPorts)
                .append(", msFirstPacketIpPorts=").append(msFirstPacketIpPorts)
                .append('}')
                .toString();
    }

    /**
     *
     * @param buffer buffer source
     * @throws InvalidProtocolData on error
     */
    @Override
    @SneakyThrows
    public void unmarshall(ByteBuffer buffer) {
        try {
            super.unmarshall(buffer);
            // Each added field is guarded, so a payload that ends right after the parent's fields
            // decodes with the rest left at 0 and the maps as they were. hasRemaining only checks
            // for one byte, so a payload cut inside an int, for example 2 bytes left, makes getInt
            // throw and ends as InvalidProtocolData.
            if (buffer.hasRemaining()) {
                extras = buffer.getInt();
            }
            if (buffer.hasRemaining()) {
                clientIp = buffer.getInt();
            }
            if (buffer.hasRemaining()) {
                mnc = buffer.getInt();
            }
            if (buffer.hasRemaining()) {
                mcc = buffer.getInt();
            }
            if (buffer.hasRemaining()) {
                vsIpSuccess = buffer.getInt();
            }
            if (buffer.hasRemaining()) {
                msIpSuccess = buffer.getInt();
            }
            if (buffer.hasRemaining()) {
                vsIpFail = buffer.getInt();
            }
            if (buffer.hasRemaining()) {
                msIpFail = buffer.getInt();
            }
            if (buffer.hasRemaining()) {
                mediaFlag = buffer.getInt();
            }
            if (buffer.hasRemaining()) {
                renderStatus = buffer.getInt();
            }

            if (buffer.hasRemaining()) {
                // The final field cannot be reassigned, so the decoded entries are handed to
                // readMap through the existing map instance.
                ProtoCodec.readMap(buffer, extraMap, String.class, String.class);
            }

            if (buffer.hasRemaining()) {
                // fakeFlag must be read between extraMap and the first Integer-keyed map to match
                // marshall.
                fakeFlag = buffer.get();
            }

            if (buffer.hasRemaining()) {
                ProtoCodec.readMap(buffer, vsSuccessIpPorts, Integer.class, MarshallableShortSet.class);
            }
            if (buffer.hasRemaining()) {
                ProtoCodec.readMap(buffer, msSuccessIpPorts, Integer.class, MarshallableShortSet.class);
            }
            if (buffer.hasRemaining()) {
                ProtoCodec.readMap(buffer, vsFailIpPorts, Integer.class, MarshallableShortSet.class);
            }
            if (buffer.hasRemaining()) {
                ProtoCodec.readMap(buffer, msFailIpPorts, Integer.class, MarshallableShortSet.class);
            }
            if (buffer.hasRemaining()) {
                ProtoCodec.readMap(buffer, vsFirstPacketIpPorts, Integer.class, MarshallableShortSet.class);
            }
            if (buffer.hasRemaining()) {
                ProtoCodec.readMap(buffer, msFirstPacketIpPorts, Integer.class, MarshallableShortSet.class);
            }
        } catch (BufferUnderflowException e) {
            // @SneakyThrows lets this checked exception leave the method without a throws clause;
            // fields already read before the underflow keep their decoded values.
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel carries the encoded limit first and then the backing array, and
        // createFromParcel sizes its byte array from that leading int.
        ByteBuffer encode = ProtoCodec.encode(26056, this);
        dest.writeInt(encode.limit());
        dest.writeByteArray(encode.array());
    }

    public static LivePOwnerLiveStat createFromParcel(Parcel in) {
        // The length written first by writeToParcel sets the size of the array that readByteArray
        // fills.
        byte[] bytes = new byte[in.readInt()];
        in.readByteArray(bytes);

        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        // Decoding uses little-endian order and begins at offset 10 of the encoded bytes, not at
        // 0.
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        ((Buffer) buffer).position(10);

        // A fresh instance supplies the defaults for any field the payload does not reach.
        LivePOwnerLiveStat stat = new LivePOwnerLiveStat();
        try {
            stat.unmarshall(buffer);
        } catch (Exception e) {
            // unmarshall throws InvalidProtocolData without declaring it; anything else propagates
            if (!(e instanceof InvalidProtocolData)) {
                throw e;
            }
        }
        // When decoding stopped on InvalidProtocolData, the partly filled stat is still returned
        // rather than null.
        return stat;
    }

    /**
     * The Creator delegates to the static method so both ways of unparcelling decode the same way.
     */
    public static final Creator<LivePOwnerLiveStat> CREATOR = new Creator<LivePOwnerLiveStat>() {
        @Override
        public LivePOwnerLiveStat createFromParcel(Parcel in) {
            return LivePOwnerLiveStat.createFromParcel(in);
        }

        @Override
        public LivePOwnerLiveStat[] newArray(int size) {
            return new LivePOwnerLiveStat[size];
        }
    };
}
