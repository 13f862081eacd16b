/*
 * Extends the base audience statistics with entrance, dispatch, media-server count and server
 * IP/port fields, and moves the whole record through an Android Parcel by encoding and decoding
 * it. marshall appends this class's fields after whatever super.marshall writes, and size() must
 * sum exactly those bytes. unmarshall reads the same fields in the same order but checks
 * hasRemaining before each group, so a buffer that ends early leaves the later fields at their
 * defaults. The parcel holds a length int followed by the bytes, which CREATOR wraps as
 * little-endian and decodes from offset 10.
 */
package sg.dalvadex.live.room.stat;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.YYLog;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;
import sg.dalvadex.live.room.RoomConfig;
import sg.dalvadex.live.room.utils.MarshallableShortSet;

public class LivePAudienceLiveStat extends PAudienceLiveStat implements Parcelable, Serializable {

    private static final long serialVersionUID = 2L;
    public static final byte AUDIO_UNDEFINED = -1;
    public static final byte AUDIO_UNMUTE = 0;
    public static final byte AUDIO_MUTE = 1;

    /**
     * The values are distinct powers of two (1, 2, 4, 8), each taking one bit.
     */
    public static final int VIDEO_MUTE_TYPE_DRAW_STH = 1;
    public static final int VIDEO_MUTE_TYPE_KTV = 2;
    public static final int VIDEO_MUTE_TYPE_FLOAT_WINDOW_LOGIN = 4;
    public static final int VIDEO_MUTE_TYPE_GROUP_PK = 8;

    /**
     * Starts as AUDIO_UNDEFINED (-1) and stays so when a decoded buffer ends before this byte.
     */
    public byte audioStatus = AUDIO_UNDEFINED;
    public int firstIFrameSize;
    public int firstIFrameDecodeTime;
    public int extraInt;
    /**
     * Kept as a signed byte; getEntranceType gives its unsigned value.
     */
    protected byte entranceType;
    public byte entranceMode; //入场模式

    /**
     * 客户端出口IP
     */
    public int clientIP;
    /**
     * 移动网络运营商代码
     */
    public int mnc;
    /**
     * 移动网络国家代码
     */
    public int mcc;
    /**
     * 视频服务IP 成功 个数
     */
    public int vsIpSuccess;
    /**
     * 音频服务IP 成功 个数
     */
    public int msIpSuccess;
    /**
     * 视频服务IP 失败 个数
     */
    public int vsIpFail;
    /**
     * 音频服务IP 失败 个数
     */
    public int msIpFail;
    public int mediaFlag;
    /**
     * 调度ID
     */
    public String dispatchid;
    /**
     * 代理类型
     */
    public short proxyFlag;
    /**
     * 重定向次数
     */
    public short redirectCount;
    /**
     * 调度返回码
     */
    public short directorRescode;
    public String subEntranceType;
    /**
     * unmarshall passes this vector to ProtoCodec.h and does not clear it first.
     */
    public Vector<LoginInfo> loginInfos = new Vector();
    public short playCenterType;
    public int videoMuteType;
    public int ownerUid;
    /**
     * Being final, this map is handed to ProtoCodec.i during decoding instead of being replaced;
     * the same holds for the six IP/port maps below.
     */
    public final Map<String, String> extraMap = new ReportNullValueStringHashMap("audience");

    /**
     * 是否假房间
     */
    public byte fakeFlag;
    /**
     * vs服务器IP、端口Map
     */
    public final Map<Integer, MarshallableShortSet> vsSuccessIpPorts = new HashMap<>();
    /**
     * 音频服务器IP，端口Map
     */
    public final Map<Integer, MarshallableShortSet> msSuccessIpPorts = new HashMap<>();
    /**
     * marshall, size and unmarshall handle the six IP/port maps in the order they are declared
     * here, all after fakeFlag.
     */
    public final Map<Integer, MarshallableShortSet> vsFailIpPorts = new HashMap<>();
    public final Map<Integer, MarshallableShortSet> msFailIpPorts = new HashMap<>();
    public final Map<Integer, MarshallableShortSet> vsFirstPacketIpPorts = new HashMap<>();
    public final Map<Integer, MarshallableShortSet> msFirstPacketIpPorts = new HashMap<>();

    @Override
    public int describeContents() {
        return 0;
    }

    public int getEntranceType() {
        // Masking with 255 maps the signed byte onto 0..255: a stored -1 gives 255, -128 gives
        // 128, and 5 stays 5.
        return entranceType & 255;
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        // The parent's fields come first in the encoded form; everything below is appended after
        // them, and unmarshall relies on the same split.
        super.marshall(out);

        try {
            out.put(this.audioStatus);
            out.putInt(this.firstIFrameSize);
            out.putInt(this.firstIFrameDecodeTime);
            out.putInt(this.extraInt);
            out.put(this.entranceType);
            out.put(this.entranceMode);
            out.putInt(this.clientIP);
            out.putInt(this.mnc);
            out.putInt(this.mcc);
            out.putInt(this.vsIpSuccess);
            out.putInt(this.msIpSuccess);
            out.putInt(this.vsIpFail);
            out.putInt(this.msIpFail);
            out.putInt(this.mediaFlag);
            ProtoCodec.b(out, this.dispatchid);
            out.putShort(this.proxyFlag);
            out.putShort(this.redirectCount);
            out.putShort(this.directorRescode);
            ProtoCodec.b(out, this.subEntranceType);
            ProtoCodec.u(out, this.loginInfos, LoginInfo.class);
            out.putShort(this.playCenterType);
            out.putInt(this.videoMuteType);
            out.putInt(this.ownerUid);
            ProtoCodec.a(out, this.extraMap, String.class);
            out.put(this.fakeFlag);
            ProtoCodec.a(out, this.vsSuccessIpPorts, MarshallableShortSet.class);
            ProtoCodec.a(out, this.msSuccessIpPorts, MarshallableShortSet.class);
            ProtoCodec.a(out, this.vsFailIpPorts, MarshallableShortSet.class);
            ProtoCodec.a(out, this.msFailIpPorts, MarshallableShortSet.class);
            ProtoCodec.a(out, this.vsFirstPacketIpPorts, MarshallableShortSet.class);
            ProtoCodec.a(out, this.msFirstPacketIpPorts, MarshallableShortSet.class);
        } catch (Throwable e) {
            // Any exception while writing, such as a full buffer, is logged under
            // RoomConfig.TAG_ROOM and not rethrown, so the caller gets the buffer back with only
            // the fields written before the failure.
            YYLog.error(RoomConfig.TAG_ROOM, e.getLocalizedMessage());
        }
        return out;
    }

    @Override
    public int size() {
        // Follows marshall field by field: 1 audioStatus, three 4s for firstIFrameSize,
        // firstIFrameDecodeTime and extraInt, 2 for entranceType and entranceMode, eight 4s from
        // clientIP through mediaFlag, then 2 + 2 + 2 for proxyFlag, redirectCount and
        // directorRescode, 2 playCenterType, 4 videoMuteType, 4 ownerUid and 1 fakeFlag. The
        // ProtoCodec terms cover the two strings, loginInfos and the seven maps.
        return super.size() + 1 + 4 + 4 + 4 + 2 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + ProtoCodec.z(this.dispatchid) + 2 + 2 + 2 + ProtoCodec.z(this.subEntranceType) + ProtoCodec.y(this.loginInfos) + 2 + 4 + 4 + ProtoCodec.x(this.extraMap) + 1 + ProtoCodec.x(this.vsSuccessIpPorts) + ProtoCodec.x(this.msSuccessIpPorts) + ProtoCodec.x(this.vsFailIpPorts) + ProtoCodec.x(this.msFailIpPorts) + ProtoCodec.x(this.vsFirstPacketIpPorts) + ProtoCodec.x(this.msFirstPacketIpPorts);
    }

    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder("LivePAudienceLiveStat{");
        buffer.append("hash=").append(hashCode());
        buffer.append(", audioStatus=").append(audioStatus);
        buffer.append(", firstIFrameSize=").append(firstIFrameSize);
        buffer.append(", firstIFrameDecodeTime=").append(firstIFrameDecodeTime);
        buffer.append(", extras=").append(extraInt);
        // Prints the unsigned value from getEntranceType, not the raw signed byte.
        buffer.append(", entranceType=").append(getEntranceType());
        buffer.append(", entranceMode=").append(entranceMode);
        buffer.append(", subEntranceType='").append(subEntranceType).append('\'');
        buffer.append(", clientIP=").append(clientIP);
        buffer.append(", mnc=").append(mnc);
        buffer.append(", mcc=").append(mcc);
        buffer.append(", vsIpSuccess=").append(vsIpSuccess);
        buffer.append(", msIpSuccess=").append(msIpSuccess);
        buffer.append(", vsIpFail=").append(vsIpFail);
        buffer.append(", msIpFail=").append(msIpFail);
        buffer.append(", mediaFlag=").append(mediaFlag);
        buffer.append(", dispatchid='").append(dispatchid).append('\'');
        buffer.append(", proxyFlag=").append(proxyFlag);
        buffer.append(", redirectCount=").append(redirectCount);
        buffer.append(", directorRescode=").append(directorRescode);
        buffer.append(", loginInfos=").append(loginInfos);
        buffer.append(", playCenterType=").append(playCenterType);
        buffer.append(", videoMuteType=").append(videoMuteType);
        buffer.append(", ownerUid=").append(ownerUid);
        buffer.append(", extraMap=").append(extraMap);
        // From here on the fields printed are not declared in this class; fakeFlag and the IP/port
        // maps close the string.
        buffer.append(", header=").append(header);
        buffer.append(", entryType=").append(getEntryType());
        buffer.append(", prefetchedMs=").append(prefetchedMs);
        buffer.append(", linkdState=").append(linkdState);
        buffer.append(", networkAvailable=").append(networkAvailable);
        buffer.append(", startTimestamp=").append(startTimestamp);
        buffer.append(", sessionLoginTs=").append(sessionLoginTs);
        buffer.append(", mediaLoginTs=").append(mediaLoginTs);
        buffer.append(", sdkBoundTs=").append(sdkBoundTs);
        buffer.append(", msConnectedTs=").append(msConnectedTs);
        buffer.append(", vsConnectedTs=").append(vsConnectedTs);
        buffer.append(", firstIFrameTs=").append(firstIFrameTs);
        buffer.append(", ownerStatus=").append(ownerStatus);
        buffer.append(", stopReason=").append(stopReason);
        buffer.append(", totalTime=").append(totalTime);
        buffer.append(", cpuUsageAvg=").append(cpuUsageAvg);
        buffer.append(", memUsageAvg=").append(memUsageAvg);
        buffer.append(", backgroundTotal=").append(backgroundTotal);
        buffer.append(", foregroundTotal=").append(foregroundTotal);
        buffer.append(", firstVideoPackTs=").append(firstVideoPackTs);
        buffer.append(", firstVoiceRecvTs=").append(firstVoiceRecvTs);
        buffer.append(", firstVoicePlayTs=").append(firstVoicePlayTs);
        buffer.append(", firstIFrameAssembleTs=").append(firstIFrameAssembleTs);
        buffer.append(", uiInitTs=").append(uiInitTs);
        buffer.append(", uiLoadedTs=").append(uiLoadedTs);
        buffer.append(", uiAppearedTs=").append(uiAppearedTs);
        buffer.append(", setVideoViewTs=").append(setVideoViewTs);
        buffer.append(", blurViewDisMissTs=").append(blurViewDisMissTs);
        buffer.append(", prepareSdkInQueueTs=").append(prepareSdkInQueueTs);
        buffer.append(", prepareSdkExecTs=").append(prepareSdkExecTs);
        buffer.append(", startSdkInQueueTs=").append(startSdkInQueueTs);
        buffer.append(", startSdkExecTs=").append(startSdkExecTs);
        buffer.append(", sdkJoinChannelInQueueTs=").append(sdkJoinChannelInQueueTs);
        buffer.append(", sdkJoinChannelExecTs=").append(sdkJoinChannelExecTs);
        buffer.append(", lastSdkLeaveChannelInQueueTs=").append(lastSdkLeaveChannelInQueueTs);
        buffer.append(", lastSdkLeaveChannelExecTs=").append(lastSdkLeaveChannelExecTs);
        buffer.append(", setVideoViewInQueueTs=").append(setVideoViewInQueueTs);
        buffer.append(", setVideoViewExecTs=").append(setVideoViewExecTs);
        buffer.append(", liveType=").append(liveType);
        buffer.append(", fakeFlag=").append(fakeFlag);
        buffer.append(", vsSuccessIpPorts=").append(vsSuccessIpPorts);
        buffer.append(", msSuccessIpPorts=").append(msSuccessIpPorts);
        buffer.append(", vsFailIpPorts=").append(vsFailIpPorts);
        buffer.append(", msFailIpPorts=").append(msFailIpPorts);
        buffer.append(", vsFirstPacketIpPorts=").append(vsFirstPacketIpPorts);
        buffer.append(", msFirstPacketIpPorts=").append(msFirstPacketIpPorts);
        buffer.append('}');
        return buffer.toString();
    }

    @Override
    public void unmarshall(ByteBuffer data) throws InvalidProtocolData {
        try {
            // The parent's part is read with no hasRemaining check; only this class's fields are
            // optional.
            super.unmarshall(data);

            // Each hasRemaining check lets the payload stop before any group, leaving that group
            // and every later field at its default.
            if (data.hasRemaining()) {
                this.audioStatus = data.get();
            }
            // The three ints are read as one group: with 5 bytes left here, firstIFrameSize takes
            // 4, firstIFrameDecodeTime underflows on the last byte, and the call ends in
            // InvalidProtocolData.
            if (data.hasRemaining()) {
                this.firstIFrameSize = data.getInt();
                this.firstIFrameDecodeTime = data.getInt();
                this.extraInt = data.getInt();
            }

            // entranceType and entranceMode share one check, matching the 2 bytes counted for them
            // in size.
            if (data.hasRemaining()) {
                this.entranceType = data.get();
                this.entranceMode = data.get();
            }
            if (data.hasRemaining()) {
                this.clientIP = data.getInt();
            }
            if (data.hasRemaining()) {
                this.mnc = data.getInt();
            }
            if (data.hasRemaining()) {
                this.mcc = data.getInt();
            }
            if (data.hasRemaining()) {
                this.vsIpSuccess = data.getInt();
            }
            if (data.hasRemaining()) {
                this.msIpSuccess = data.getInt();
            }
            if (data.hasRemaining()) {
                this.vsIpFail = data.getInt();
            }
            if (data.hasRemaining()) {
                this.msIpFail = data.getInt();
            }
            if (data.hasRemaining()) {
                this.mediaFlag = data.getInt();
            }
            if (data.hasRemaining()) {
                this.dispatchid = ProtoCodec.l(data);
            }
            if (data.hasRemaining()) {
                this.proxyFlag = data.getShort();
            }
            if (data.hasRemaining()) {
                this.redirectCount = data.getShort();
            }
            if (data.hasRemaining()) {
                this.directorRescode = data.getShort();
            }
            if (data.hasRemaining()) {
                this.subEntranceType = ProtoCodec.l(data);
            }
            if (data.hasRemaining()) {
                ProtoCodec.h(data, this.loginInfos, LoginInfo.class);
            }
            if (data.hasRemaining()) {
                this.playCenterType = data.getShort();
            }
            if (data.hasRemaining()) {
                this.videoMuteType = data.getInt();
            }
            if (data.hasRemaining()) {
                this.ownerUid = data.getInt();
            }
            if (data.hasRemaining()) {
                // Keys and values are both String here, while the IP/port maps below are read with
                // Integer keys and MarshallableShortSet values.
                ProtoCodec.i(data, this.extraMap, String.class, String.class);
            }
            if (data.hasRemaining()) {
                this.fakeFlag = data.get();
            }
            if (data.hasRemaining()) {
                ProtoCodec.i(data, this.vsSuccessIpPorts, Integer.class, MarshallableShortSet.class);
            }
            if (data.hasRemaining()) {
                ProtoCodec.i(data, this.msSuccessIpPorts, Integer.class, MarshallableShortSet.class);
            }
            if (data.hasRemaining()) {
                ProtoCodec.i(data, this.vsFailIpPorts, Integer.class, MarshallableShortSet.class);
            }
            if (data.hasRemaining()) {
                ProtoCodec.i(data, this.msFailIpPorts, Integer.class, MarshallableShortSet.class);
            }
            if (data.hasRemaining()) {
                ProtoCodec.i(data, this.vsFirstPacketIpPorts, Integer.class, MarshallableShortSet.class);
            }
            if (data.hasRemaining()) {
                ProtoCodec.i(data, this.msFirstPacketIpPorts, Integer.class, MarshallableShortSet.class);
            }
        } catch (BufferUnderflowException e) {
            // A shortfall partway through a group turns into InvalidProtocolData; fields assigned
            // earlier keep their decoded values.
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The encoded form comes from ProtoCodec.f called with 26312 and this stat; only its limit
        // and backing array go into the parcel.
        ByteBuffer data = ProtoCodec.f(26312, this);
        // The length goes in first so that createFromParcel can size its array before reading the
        // bytes, so these two writes must stay in this order.
        parcel.writeInt(data.limit());
        parcel.writeByteArray(data.array());
    }

    public static final Parcelable.Creator<LivePAudienceLiveStat> CREATOR = new Parcelable.Creator() {
        public LivePAudienceLiveStat createFromParcel(Parcel parcel) {
            int length = parcel.readInt();
            byte[] bytes = new byte[length];
            parcel.readByteArray(bytes);
            final ByteBuffer data = ByteBuffer.wrap(bytes);
            data.order(ByteOrder.LITTLE_ENDIAN);
            // Decoding starts at byte offset 10, so the first 10 bytes are never read as fields.
            data.position(10);
            LivePAudienceLiveStat stat = new LivePAudienceLiveStat();
            try {
                // On InvalidProtocolData the exception is dropped and the stat is returned with
                // the fields read so far and defaults for the rest.
                stat.unmarshall(data);
            } catch (InvalidProtocolData e) {
            }
            return stat;
        }

        public LivePAudienceLiveStat[] newArray(int i) {
            return new LivePAudienceLiveStat[i];
        }
    };
}
