/*
 * Holds the proxy endpoints, cookie, timing values and flags for one stream and moves them three
 * ways: as a binary record through marshall and unmarshall, across processes by wrapping that
 * record in an Android Parcel, and out to a RegetStreamInfo through getSdkServerInfo.
 * writeToParcel allocates exactly size() bytes and marshalls into them, so size() must never count
 * fewer bytes than marshall writes. On decode, only the three leading ints, the cookie and the two
 * lists are read unconditionally; later fields keep their defaults when absent. Two static helpers
 * supply media timeout values, one fixed and one computed once from a setting.
 */
package sg.dalvadex.live.room.proto;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.MapFormatter;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.StreamServerInfo;
import sg.cymeza.voicechat.RegetStreamInfo;
import sg.cymeza.voicechat.YYLog;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;
import sg.cymeza.voicechat.svcapi.proto.IpInfo;
import sg.dalvadex.live.room.RoomUiGlobals;

public class PYYMediaServerInfo implements Marshallable, Parcelable {
    public int mSrcId;

    public int mPipUid;

    public int mSid;

    public int flag;

    public int mTimestamp;

    /**
     * toString reports a null cookie as length 0; getSdkServerInfo hands the same array on as
     * payload.
     */
    public byte[] mCookie;

    public List<IpInfo> mMediaProxyInfo = new ArrayList<IpInfo>(); //IpInfo

    public List<IpInfo> mVideoProxyInfo = new ArrayList<IpInfo>(); //IpInfo

    public byte isPhoneGameLive = 0;//0:not phonegame live; 1:phonegame live

    public int mRoomMode = 0;
    public int cachedTs;

    public int mediaTimeout;
    /**
     * Kept as bytes so they can be written to the buffer directly; the getters treat only the
     * value 1 as true.
     */
    private byte mIsMsDirector = 0;
    private byte mIsVsDirector = 0;
    private byte mIsFromRedirect = 0;
    private static final byte PHONE_GAME_LIVE = 1;
    private static final byte NOT_PHONE_GAME_LIVE = 0;

    public Map<String, String> extra = new HashMap<String, String>();

    /**
     * The reget flags travel on the wire as 4-byte ints; a decoded value counts as true only when
     * it equals 1, so 0, 2 or any other value reads as false.
     */
    public boolean isReget = false;
    public boolean isRegetAudio = false;
    public boolean isRegetVideo = false;

    /**
     * from  joinChannel
     */
    public static int getMediaTimeoutFromJoinChannel(){
        return 45;
    }

    /**
     * -1 means not yet computed; the first call to getMediaTimeoutFromPrefetch replaces it, and
     * later calls reuse the stored value.
     */
    private static int MEDIA_TIMEOUT_FROM_PREFETCH = -1;

    private static final int MEDIA_TIMEOUT_FROM_JOIN_CHANNEL = 45;

    /**
     * from prefetch
     */
    public static int getMediaTimeoutFromPrefetch() {

        // The setting is read on the first call only, so a later change of
        // mediaPrefetchOptDecreaseLifeTime has no effect. With the setting on, the timeout is 45;
        // with it off, it is 5 minutes minus a third of 45, i.e. 300 - 15 = 285.
        if (MEDIA_TIMEOUT_FROM_PREFETCH < 0) {
            if (RoomUiGlobals.getSettings2().mediaPrefetchOptDecreaseLifeTime()) {
                MEDIA_TIMEOUT_FROM_PREFETCH = MEDIA_TIMEOUT_FROM_JOIN_CHANNEL;
            } else {
                MEDIA_TIMEOUT_FROM_PREFETCH = (int) TimeUnit.MINUTES.toSeconds(5) - MEDIA_TIMEOUT_FROM_JOIN_CHANNEL / 3;
            }

            YYLog.info("PYYMediaServerInfo", "MEDIA_TIMEOUT_FROM_PREFETCH = " + MEDIA_TIMEOUT_FROM_PREFETCH + ", MEDIA_TIMEOUT_FROM_JOIN_CHANNEL = " + MEDIA_TIMEOUT_FROM_JOIN_CHANNEL);
        }

        return MEDIA_TIMEOUT_FROM_PREFETCH;
    }

    public boolean isPhoneGameLive(){
        // Only the byte 1 counts as phone-game live; any other decoded value reads as false.
        if (isPhoneGameLive == PHONE_GAME_LIVE){
            return true;
        } else {
            return false;
        }

    }

    public void setIsPhoneGameLive(boolean isPhoneGameLive) {
        if (isPhoneGameLive){
            this.isPhoneGameLive = PHONE_GAME_LIVE;
        } else {
            this.isPhoneGameLive = NOT_PHONE_GAME_LIVE;
        }
    }

    /**
     * Plain instance, not a reget; the three flags already default to false from their
     * initialisers.
     */
    public PYYMediaServerInfo() {
        isReget = false;
        isRegetAudio = false;
        isRegetVideo = false;
    }

    /**
     * Marks the instance as a reget and records which of audio and video the reget covers.
     */
    public PYYMediaServerInfo(boolean isRegetAudio, boolean isRegetVideo) {
        this.isReget = true;
        this.isRegetAudio = isRegetAudio;
        this.isRegetVideo = isRegetVideo;
    }

    @Override
    public int size() {
        int size = 4 * 3 + 4 + 4; //mSrcId + mPipUid + mTimestamp + mSid + flag
        size += ProtoCodec.sizeOfBytes(mCookie);
        size += ProtoCodec.sizeOfList(mMediaProxyInfo);
        size += ProtoCodec.sizeOfList(mVideoProxyInfo);
        size += 5; // isPhoneGameLive, mIsMsDirector, mIsVsDirector, mIsFromRedirect, plus one extra byte
        size += 4 * 3; //mRoomMode, cachedTs, mediaTimeout
        size += ProtoCodec.sizeOfMap(extra); //extra
        size += 12; //size of reget data, bool as int
        return size;
    }

    @Override
    public ByteBuffer marshall(ByteBuffer byteBuffer) {
        // Wire order starts with srcId, pipUid, timestamp, the cookie and the two endpoint lists;
        // unmarshall reads in exactly the same order, so any reordering must be made in both
        // methods.
        byteBuffer.putInt(mSrcId);
        byteBuffer.putInt(mPipUid);
        byteBuffer.putInt(mTimestamp);
        ProtoCodec.writeBytes(byteBuffer, mCookie);
        ProtoCodec.writeList(byteBuffer, mMediaProxyInfo, IpInfo.class);
        ProtoCodec.writeList(byteBuffer, mVideoProxyInfo, IpInfo.class);

        byteBuffer.put(isPhoneGameLive);
        byteBuffer.putInt(mRoomMode);

        byteBuffer.putInt(cachedTs);
        byteBuffer.putInt(mediaTimeout);

        byteBuffer.put(mIsMsDirector);
        byteBuffer.put(mIsVsDirector);

        byteBuffer.put(mIsFromRedirect);

        // mSid and flag are written after the three byte flags, not near the front where size()'s
        // comment groups them.
        byteBuffer.putInt(mSid);
        byteBuffer.putInt(flag);

        byteBuffer.putInt(isReget ? 1 : 0); // 布尔值默认为false 统一为1
        byteBuffer.putInt(isRegetAudio ? 1 : 0);
        byteBuffer.putInt(isRegetVideo ? 1 : 0);

        // The map must stay last, because unmarshall reads it only while bytes remain.
        ProtoCodec.writeMap(byteBuffer, extra, String.class);
        return byteBuffer;
    }

    @Override
    public void unmarshall(ByteBuffer byteBuffer) {
        try {
            mSrcId = byteBuffer.getInt();
            mPipUid = byteBuffer.getInt();
            mTimestamp = byteBuffer.getInt();
            mCookie = ProtoCodec.readBytes(byteBuffer);
            ProtoCodec.readList(byteBuffer, mMediaProxyInfo, IpInfo.class);
            ProtoCodec.readList(byteBuffer, mVideoProxyInfo, IpInfo.class);
            // Every field after the two lists is optional, so a record that ends earlier decodes
            // with defaults for the rest. A check passes with a single byte left, so an int that
            // is only partly present still underflows into InvalidProtocolData.
            if (byteBuffer.hasRemaining()) {
                isPhoneGameLive = byteBuffer.get();
            }
            if (byteBuffer.hasRemaining()) {
                mRoomMode = byteBuffer.getInt();
            }
            if (byteBuffer.hasRemaining()) {
                cachedTs = byteBuffer.getInt();
            }
            if (byteBuffer.hasRemaining()) {
                mediaTimeout = byteBuffer.getInt();
            }
            if (byteBuffer.hasRemaining()) {
                mIsMsDirector = byteBuffer.get();
            }
            if (byteBuffer.hasRemaining()) {
                mIsVsDirector = byteBuffer.get();
            }
            if (byteBuffer.hasRemaining()) {
                mIsFromRedirect = byteBuffer.get();
            }
            if (byteBuffer.hasRemaining()) {
                mSid = byteBuffer.getInt();
            }
            if (byteBuffer.hasRemaining()) {
                flag = byteBuffer.getInt();
            }
            if (byteBuffer.hasRemaining()) {
                isReget = byteBuffer.getInt() == 1;
            }
            if (byteBuffer.hasRemaining()) {
                isRegetAudio = byteBuffer.getInt() == 1;
            }
            if (byteBuffer.hasRemaining()) {
                isRegetVideo = byteBuffer.getInt() == 1;
            }

            if (byteBuffer.hasRemaining()) {
                ProtoCodec.readMap(byteBuffer, extra, String.class, String.class);
            }

        } catch (BufferUnderflowException e) {
            // InvalidProtocolData is thrown without being declared by the interface
            throw rethrow(new InvalidProtocolData(e));
        }
    }

    @Override
    public String toString() {
        // Null lists are printed as length 0 with no entries.
        StringBuilder sb = new StringBuilder(128);
        sb.append("PYYMediaServerInfo{srcId=")
                .append(mSrcId).append(", pipUid=").append(mPipUid).append(
                ", timestamp=").append(mTimestamp).append(", cookie.len=")
                .append(mCookie == null ? 0 : mCookie.length).append(
                ", mediaProxyInfo.len=").append(
                mMediaProxyInfo == null ? 0 : mMediaProxyInfo.size())
                .append("[");
        if (mMediaProxyInfo != null) {
            for (IpInfo ipInfo : mMediaProxyInfo) {
                sb.append(ipInfo.toString());
            }
            sb.append(", ");
        }
        sb.append(
                "] , videoProxyInfo.len=").append(
                mVideoProxyInfo == null ? 0 : mVideoProxyInfo.size()).append(
                "[");

        if (mVideoProxyInfo != null) {
            for (IpInfo ipInfo : mVideoProxyInfo) {
                sb.append(ipInfo.toString());
            }
            sb.append(", ");
        }
        sb.append(
                "] , isPhoneGameLive=").append(((int) isPhoneGameLive)).append(
                ", roomMode=").append(mRoomMode).append(
                ", cachedTs=").append(cachedTs).append(
                        ", mediaTimeout=").append(mediaTimeout).append(
                        ", isMsDirector=").append(mIsMsDirector).append(", isVsDirector=").append(mIsVsDirector).append(", isFromRedirect=").append(mIsFromRedirect)
                .append(", sid=").append(mSid).append(", flag=").append(flag)
                .append(", isReget=").append(isReget).append(", isRegetAudio=").append(isRegetAudio).append(", isRegetVideo=").append(isRegetVideo)
                .append(", extra=");
        // The extra map and the closing brace are added by MapFormatter.appendMap, and its result
        // is returned.
        return MapFormatter.appendMap(sb, extra, "}");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        // Flattens the object with its own binary format instead of per-field Parcel writes. The
        // array is exactly size() bytes, and size() counts five bytes for the four byte flags, so
        // the array ends with a zero byte that unmarshall never reads, since it stops after the
        // map.
        int size = size();
        byte[] bytes = new byte[size];
        ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
        marshall(byteBuffer);
        // The length goes first so readFromParcel can allocate an array of matching size, which
        // Parcel.readByteArray requires.
        out.writeInt(bytes.length);
        out.writeByteArray(bytes);
    }

    private PYYMediaServerInfo(Parcel in) {
        // Field initialisers run before this call, so the lists and the map already exist when
        // unmarshall fills them.
        readFromParcel(in);
    }

    public void readFromParcel(Parcel in) {
        byte[] bytes = new byte[in.readInt()];
        in.readByteArray(bytes);
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        try {
            if (false) {
                // unmarshall throws InvalidProtocolData without declaring it
                throw (InvalidProtocolData) null;
            }
            // A decode failure is caught and dropped, leaving the fields as far as decoding got
            // and their defaults beyond that point.
            unmarshall(buffer);
        } catch (InvalidProtocolData invalidProtocolData) {
        }
    }

    public static final Parcelable.Creator<PYYMediaServerInfo> CREATOR =
            new Parcelable.Creator<PYYMediaServerInfo>() {
                @Override
                public PYYMediaServerInfo createFromParcel(Parcel in) {
                    // Each parcel yields a new instance through the private constructor, so the
                    // reget flags come only from the parcelled bytes.
                    return new PYYMediaServerInfo(in);
                }

                @Override
                public PYYMediaServerInfo[] newArray(int size) {
                    return new PYYMediaServerInfo[size];
                }
            };

    public boolean isFromRedirect() {
        // Only the stored byte 1 counts as true; the setters store 1 or 0.
        return mIsFromRedirect == 1;
    }

    public void setIsFromRedirect(boolean isFromRedirect) {
        this.mIsFromRedirect = (byte)(isFromRedirect ? 1 : 0);
    }


    public boolean isMsDirector() {
        return mIsMsDirector == 1;
    }

    public void setIsMsDirector(boolean isMsDirector) {
        this.mIsMsDirector = (byte)(isMsDirector ? 1 : 0);
    }

    public boolean isVsDirector() {
        return mIsVsDirector == 1;
    }

    public void setIsVsDirector(boolean isVsDirector) {
        this.mIsVsDirector = (byte)(isVsDirector ? 1 : 0);
    }

    public RegetStreamInfo getSdkServerInfo() {
        // Builds a new RegetStreamInfo; the director and reget values set first are all
        // overwritten from this object further down.
        RegetStreamInfo regetStreamInfo = new RegetStreamInfo();

        regetStreamInfo.identityList = new ArrayList<StreamServerInfo>();
        regetStreamInfo.vsList = new ArrayList<StreamServerInfo>();
        regetStreamInfo.isMsDirector = (byte)0;
        regetStreamInfo.isVsDirector = (byte)0;
        regetStreamInfo.isReget = false;
        regetStreamInfo.isRegetAudio = true;
        regetStreamInfo.isRegetVideo = true;

        regetStreamInfo.extra = new HashMap<String, String>();

        regetStreamInfo.srcId = this.mSrcId;
        regetStreamInfo.pipUid = this.mPipUid;
        regetStreamInfo.timestamp = this.mTimestamp;
        // payload shares the cookie array rather than copying it, so a change to its bytes through
        // either object is seen by both.
        regetStreamInfo.payload = this.mCookie;
        regetStreamInfo.cachedTimestamp = this.cachedTs;
        regetStreamInfo.mediaTimeout = this.mediaTimeout;
        // Each media endpoint becomes a StreamServerInfo with its own copies of the port lists and
        // is collected in identityList; video endpoints go to vsList the same way.
        for(IpInfo ipInfo : this.mMediaProxyInfo) {
            StreamServerInfo endpoint = new StreamServerInfo();
            endpoint.ip = ipInfo.ip;
            endpoint.tcpPorts = new ArrayList<Short>();
            endpoint.udpPorts = new ArrayList<Short>();
            endpoint.tcpPorts.addAll(ipInfo.tcpPorts);
            endpoint.udpPorts.addAll(ipInfo.udpPorts);
            regetStreamInfo.identityList.add(endpoint);
        }
        for(IpInfo ipInfo : this.mVideoProxyInfo) {
            StreamServerInfo endpoint = new StreamServerInfo();
            endpoint.ip = ipInfo.ip;
            endpoint.tcpPorts = new ArrayList<Short>();
            endpoint.udpPorts = new ArrayList<Short>();
            endpoint.tcpPorts.addAll(ipInfo.tcpPorts);
            endpoint.udpPorts.addAll(ipInfo.udpPorts);
            regetStreamInfo.vsList.add(endpoint);
        }

        regetStreamInfo.isVsDirector =this.mIsVsDirector;
        regetStreamInfo.isMsDirector = this.mIsMsDirector;
        regetStreamInfo.flag = this.flag;

        regetStreamInfo.isReget = this.isReget;
        regetStreamInfo.isRegetAudio = this.isRegetAudio;
        regetStreamInfo.isRegetVideo = this.isRegetVideo;

        regetStreamInfo.extra.putAll(extra);
        // serverList receives the original IpInfo objects, not converted copies. mSid, mRoomMode,
        // isPhoneGameLive and mIsFromRedirect are not carried over.
        regetStreamInfo.serverList.addAll(this.mMediaProxyInfo);
        // The hls URL is copied into streamUrls only when extra holds a non-null value for that
        // key; otherwise no entry is added.
        String hlsUrl = extra.get("hls");
        if (hlsUrl != null) {
            regetStreamInfo.streamUrls.put("hls", hlsUrl);
        }

        return regetStreamInfo;
    }

    public String getHlsUrl() {
        // Returns an empty string when there is no hls value, so callers need no null check.
        String hlsUrl = extra.get("hls");
        return hlsUrl == null ? "" : hlsUrl;
    }

    /*获取业务AB信息*/
    public String getAbFlag() {
        // Returns empty when the key is missing, but a key that is present with a null value still
        // returns null.
        if (extra.containsKey("ab_flag")) {
            return extra.get("ab_flag");
        }
        return "";
    }

    /**
     * Lets unmarshall raise InvalidProtocolData undeclared; readFromParcel then catches it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
