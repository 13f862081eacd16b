/*
 * Lays out the counters of a PMediaLiveStat in a fixed binary format and reads that format back.
 * The constructor copies each value from the given stat into this class's own public fields and
 * turns the two trace byte arrays into Base64 strings. marshall, size and unmarshall then work
 * only on these copies, and the Base64 strings go on the wire rather than the raw arrays.
 * unmarshall decodes the strings back into arrays and wraps buffer underflow in
 * InvalidProtocolData. toString reports the wrapped stat, not the copied fields.
 */
package sg.dalvadex.live.party;

import android.util.Base64;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;
import sg.cymeza.voicechat.Marshallable;
import sg.dalvadex.live.room.stat.PMediaLiveStat;

public class PMediaLiveStatWrapper implements Marshallable {
    public final static int URI = 0x67c8;
    /**
     * Used only by toString. marshall and unmarshall never touch it, so its values and this
     * object's fields can differ after unmarshall or after a field is assigned.
     */
    final PMediaLiveStat mMediaLiveStat;

    /**
     * mediaLiveStat is dereferenced at once, so it must not be null. Primitive values are copied a
     * single time, so later changes to the source stat do not reach these fields. The trace arrays
     * are shared by reference, but their Base64 strings are fixed here.
     */
    public PMediaLiveStatWrapper(PMediaLiveStat mediaLiveStat) {
        this.mMediaLiveStat = mediaLiveStat;
        this.sdkVersionCode = mediaLiveStat.sdkVersionCode;
        this.statId = mediaLiveStat.statId;
        this.brokenVoiceTotalTime = mediaLiveStat.brokenVoiceTotalTime;
        this.brokenVoiceTimes = mediaLiveStat.brokenVoiceTimes;
        this.msDisconnectedTime = mediaLiveStat.msDisconnectedTime;
        this.msPlayVoiceTime = mediaLiveStat.msPlayVoiceTime;
        this.msPlaySilentTime = mediaLiveStat.msPlaySilentTime;
        this.msSendVoiceTime = mediaLiveStat.msSendVoiceTime;
        this.msSendSilentTime = mediaLiveStat.msSendSilentTime;
        this.recorderBytes = mediaLiveStat.recorderBytes;
        this.msSendPkgs = mediaLiveStat.msSendPkgs;
        this.msSendBytes = mediaLiveStat.msSendBytes;
        this.recorderDiscardBytes = mediaLiveStat.recorderDiscardBytes;
        this.jitterAvg = mediaLiveStat.jitterAvg;
        this.jitterMax = mediaLiveStat.jitterMax;
        this.jitterMin = mediaLiveStat.jitterMin;
        this.msRecvPkgs = mediaLiveStat.msRecvPkgs;
        this.msRecvLossPkgs = mediaLiveStat.msRecvLossPkgs;
        this.playPkgs = mediaLiveStat.playPkgs;
        this.msRecvBytes = mediaLiveStat.msRecvBytes;
        this.playBytes = mediaLiveStat.playBytes;
        this.msRTTAvg = mediaLiveStat.msRTTAvg;
        this.msRTTMax = mediaLiveStat.msRTTMax;
        this.msRTTMin = mediaLiveStat.msRTTMin;
        this.msIP = mediaLiveStat.msIP;
        this.videoRecvBytes = mediaLiveStat.videoRecvBytes;
        this.videoSendBytes = mediaLiveStat.videoSendBytes;
        this.videoRecvRateAvg = mediaLiveStat.videoRecvRateAvg;
        this.videoSendRateAvg = mediaLiveStat.videoSendRateAvg;
        this.videoFrameRateAvg = mediaLiveStat.videoFrameRateAvg;
        this.videoWidth = mediaLiveStat.videoWidth;
        this.videoHeight = mediaLiveStat.videoHeight;
        this.videoBrokenTimes = mediaLiveStat.videoBrokenTimes;
        this.videoBrokenTimeTotal = mediaLiveStat.videoBrokenTimeTotal;
        this.videoBlackFramePercentage = mediaLiveStat.videoBlackFramePercentage;

        this.videoConnectorTraceData=mediaLiveStat.videoConnectorTraceData;
        // A null array is encoded as a zero-length array, so base64VideoConnectorTraceData is
        // never null after construction. NO_WRAP keeps the output free of line breaks. Only the
        // string is marshalled, so replacing videoConnectorTraceData later without re-encoding
        // leaves the marshalled value unchanged.
        this.base64VideoConnectorTraceData=videoConnectorTraceData==null?Base64.encodeToString("".getBytes(), Base64.NO_WRAP):Base64.encodeToString(videoConnectorTraceData, Base64.NO_WRAP);
        this.msConnectState = mediaLiveStat.msConnectState;
        this.vsConnectState = mediaLiveStat.vsConnectState;
        this.vsIP = mediaLiveStat.vsIP;
        this.isOwner = mediaLiveStat.isOwner;
        this.mediaConnectorTraceData=mediaLiveStat.mediaConnectorTraceData;
        // Uses the same null handling and encoding as the video trace. This string is the last
        // field that marshall writes.
        this.base64MediaConnectorTraceData=mediaConnectorTraceData==null?Base64.encodeToString("".getBytes(), Base64.NO_WRAP):Base64.encodeToString(mediaConnectorTraceData, Base64.NO_WRAP);
    }

    public int sdkVersionCode;
    public long statId;
    public short brokenVoiceTotalTime;
    public byte brokenVoiceTimes;
    public short msDisconnectedTime;
    public short msPlayVoiceTime;
    public short msPlaySilentTime;
    public short msSendVoiceTime;
    public short msSendSilentTime;
    public short recorderBytes;
    public int msSendPkgs;
    public short msSendBytes;
    public short recorderDiscardBytes;
    public short jitterAvg;
    public short jitterMax;
    public short jitterMin;
    public int msRecvPkgs;
    public int msRecvLossPkgs;
    public int playPkgs;
    public short msRecvBytes;
    public short playBytes;
    public short msRTTAvg;
    public short msRTTMax;
    public short msRTTMin;
    public int msIP;
    public int videoRecvBytes;
    public int videoSendBytes;
    public short videoRecvRateAvg;
    public short videoSendRateAvg;
    public byte videoFrameRateAvg;
    public short videoWidth;
    public short videoHeight;
    public short videoBrokenTimes;
    public short videoBrokenTimeTotal;
    public byte videoBlackFramePercentage;
    /**
     * The constructor and unmarshall keep this array in step with base64VideoConnectorTraceData.
     * marshall does not; it writes only the string.
     */
    public byte[] videoConnectorTraceData;
    public String base64VideoConnectorTraceData;
    public byte msConnectState;
    public byte vsConnectState;
    public int vsIP;
    public byte isOwner;
    /**
     * Paired with base64MediaConnectorTraceData in the same way as the video trace pair above.
     */
    public byte mediaConnectorTraceData[];
    public String base64MediaConnectorTraceData;


    @Override
    public final int size() {
        // The fixed-width fields total 89 bytes, summed in marshall order: 4 for sdkVersionCode, 8
        // for statId, 2 for brokenVoiceTotalTime, 1 for brokenVoiceTimes, and so on up to 1 for
        // videoBlackFramePercentage. A new field must be added here at the same position it takes
        // in marshall.
        int size = 4 + 8 + 2 + 1 + 2 + 2 + 2 + 2 + 2 + 2 + 4 + 2 + 2 + 2 + 2 + 2 + 4 + 4 + 4 + 2 + 2 + 2 + 2 + 2 + 4 + 4 + 4 + 2 + 2 + 1 + 2 + 2 + 2 + 2 + 1;
        size+=ProtoCodec.stringSize(this.base64VideoConnectorTraceData);
        // The fields between the two strings are msConnectState 1 + vsConnectState 1 + vsIP 4 +
        // isOwner 1 = 7 bytes. The media trace string is always counted, matching marshall, which
        // always writes it.
        size+=1+1+4+1;
        size+=ProtoCodec.stringSize(this.base64MediaConnectorTraceData);
        return size;
    }

    @Override
    public final void unmarshall(ByteBuffer buffer) throws InvalidProtocolData {
        try {
            this.sdkVersionCode = buffer.getInt();
            this.statId = buffer.getLong();
            this.brokenVoiceTotalTime = buffer.getShort();
            this.brokenVoiceTimes = buffer.get();
            this.msDisconnectedTime = buffer.getShort();
            this.msPlayVoiceTime = buffer.getShort();
            this.msPlaySilentTime = buffer.getShort();
            this.msSendVoiceTime = buffer.getShort();
            this.msSendSilentTime = buffer.getShort();
            this.recorderBytes = buffer.getShort();
            this.msSendPkgs = buffer.getInt();
            this.msSendBytes = buffer.getShort();
            this.recorderDiscardBytes = buffer.getShort();
            this.jitterAvg = buffer.getShort();
            this.jitterMax = buffer.getShort();
            this.jitterMin = buffer.getShort();
            this.msRecvPkgs = buffer.getInt();
            this.msRecvLossPkgs = buffer.getInt();
            this.playPkgs = buffer.getInt();
            this.msRecvBytes = buffer.getShort();
            this.playBytes = buffer.getShort();
            this.msRTTAvg = buffer.getShort();
            this.msRTTMax = buffer.getShort();
            this.msRTTMin = buffer.getShort();
            this.msIP = buffer.getInt();
            this.videoRecvBytes = buffer.getInt();
            this.videoSendBytes = buffer.getInt();
            this.videoRecvRateAvg = buffer.getShort();
            this.videoSendRateAvg = buffer.getShort();
            this.videoFrameRateAvg = buffer.get();
            this.videoWidth = buffer.getShort();
            this.videoHeight = buffer.getShort();
            this.videoBrokenTimes = buffer.getShort();
            this.videoBrokenTimeTotal = buffer.getShort();
            this.videoBlackFramePercentage = buffer.get();
            // The Base64 text is kept as read. Decoding with DEFAULT also accepts the NO_WRAP
            // output that the constructor produces.
            this.base64VideoConnectorTraceData=ProtoCodec.readString(buffer);
            try {
                // Any exception from decoding is swallowed. videoConnectorTraceData then keeps its
                // previous value, for example the array copied in the constructor, while the
                // string holds the newly read text.
                this.videoConnectorTraceData=Base64.decode(base64VideoConnectorTraceData,Base64.DEFAULT);
            }catch (Exception e){

            }
            this.msConnectState = buffer.get();
            this.vsConnectState = buffer.get();
            this.vsIP = buffer.getInt();
            this.isOwner = buffer.get();
            // the media connector trace is only read when bytes are left
            if (buffer.remaining() > 0){
                this.base64MediaConnectorTraceData=ProtoCodec.readString(buffer);
                try {
                    // As with the video trace, a failed decode leaves the previous array in place.
                    this.mediaConnectorTraceData=Base64.decode(base64MediaConnectorTraceData,Base64.DEFAULT);
                }catch (Exception e){

                }
            }
        } catch (BufferUnderflowException e) {
            // Only BufferUnderflowException is converted here. Any other exception type thrown
            // during reading propagates unchanged.
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer buffer) {
        // Writes exactly the sequence that unmarshall reads, so the two must change together. The
        // buffer needs at least size() bytes remaining, or ByteBuffer throws
        // BufferOverflowException part way through.
        buffer.putInt(this.sdkVersionCode);
        buffer.putLong(this.statId);
        buffer.putShort(this.brokenVoiceTotalTime);
        buffer.put(this.brokenVoiceTimes);
        buffer.putShort(this.msDisconnectedTime);
        buffer.putShort(this.msPlayVoiceTime);
        buffer.putShort(this.msPlaySilentTime);
        buffer.putShort(this.msSendVoiceTime);
        buffer.putShort(this.msSendSilentTime);
        buffer.putShort(this.recorderBytes);
        buffer.putInt(this.msSendPkgs);
        buffer.putShort(this.msSendBytes);
        buffer.putShort(this.recorderDiscardBytes);
        buffer.putShort(this.jitterAvg);
        buffer.putShort(this.jitterMax);
        buffer.putShort(this.jitterMin);
        buffer.putInt(this.msRecvPkgs);
        buffer.putInt(this.msRecvLossPkgs);
        buffer.putInt(this.playPkgs);
        buffer.putShort(this.msRecvBytes);
        buffer.putShort(this.playBytes);
        buffer.putShort(this.msRTTAvg);
        buffer.putShort(this.msRTTMax);
        buffer.putShort(this.msRTTMin);
        buffer.putInt(this.msIP);
        buffer.putInt(this.videoRecvBytes);
        buffer.putInt(this.videoSendBytes);
        buffer.putShort(this.videoRecvRateAvg);
        buffer.putShort(this.videoSendRateAvg);
        buffer.put(this.videoFrameRateAvg);
        buffer.putShort(this.videoWidth);
        buffer.putShort(this.videoHeight);
        buffer.putShort(this.videoBrokenTimes);
        buffer.putShort(this.videoBrokenTimeTotal);
        buffer.put(this.videoBlackFramePercentage);
        ProtoCodec.writeString(buffer,this.base64VideoConnectorTraceData);
        buffer.put(this.msConnectState);
        buffer.put(this.vsConnectState);
        buffer.putInt(this.vsIP);
        buffer.put(this.isOwner);
        // Always written, even though unmarshall accepts input where it is absent.
        ProtoCodec.writeString(buffer,this.base64MediaConnectorTraceData);
        return buffer;
    }

    @Override
    public final String toString() {
        // Delegates to the wrapped stat, so the output does not show values that unmarshall or
        // direct assignment placed in this object's fields.
        return this.mMediaLiveStat.toString();
    }

}
