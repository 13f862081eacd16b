/*
 * Carries a list of DetectResult records together with client and server details as a message with
 * URI 8535757. marshall and unmarshall walk the fields in one fixed order, and size() must add up
 * exactly the bytes marshall writes. seq() and setSeq() work on seqId, which is also the second
 * int of the encoded form, so changing the sequence changes the bytes written.
 */
package sg.dalvadex.live.room.sniff.stat;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_DetectResultUpload implements IProtocol {
    public static final int URI = 8535757;
    public int          appId;
    public int          seqId;
    public int          uid;
    public int          clientIp;
    public String       countryCode;
    public String       mcc;
    public String       mnc;
    public int          clientVersion;
    public int          clientSdkVersion;
    public byte         platform;
    public byte         netType;
    public int          serverIp;
    public short        serverPort;
    /**
     * Starts as an empty list so that marshall and size work without setup; unmarshall passes this
     * same list to ProtoCodec.h rather than assigning a new one.
     */
    public List<DetectResult> result = new ArrayList<DetectResult>();

    @Override
    public final ByteBuffer marshall(ByteBuffer out) {
        // The order of these writes is the layout and must match unmarshall step for step; the
        // three strings sit between clientIp and clientVersion.
        out.putInt(this.appId);
        out.putInt(this.seqId);
        out.putInt(this.uid);
        out.putInt(this.clientIp);
        ProtoCodec.b(out, this.countryCode);
        ProtoCodec.b(out, this.mcc);
        ProtoCodec.b(out, this.mnc);
        out.putInt(this.clientVersion);
        out.putInt(this.clientSdkVersion);
        out.put(this.platform);
        out.put(this.netType);
        out.putInt(this.serverIp);
        out.putShort(this.serverPort);
        ProtoCodec.u(out, this.result, DetectResult.class);
        return out;
    }

    @Override
    public final int seq() {
        return this.seqId;
    }

    @Override
    public final void setSeq(int seq) {
        this.seqId = seq;
    }

    @Override
    public final int size() {
        // The four 4s are appId, seqId, uid and clientIp; the 16 is clientVersion 4 +
        // clientSdkVersion 4 + platform 1 + netType 1 + serverIp 4 + serverPort 2. The ProtoCodec
        // terms cover the three strings and the result list.
        return  4 + 4 + 4 + 4 + 16 +
                ProtoCodec.z(this.countryCode)
                + ProtoCodec.z(this.mcc)
                + ProtoCodec.z(this.mnc)
                + ProtoCodec.y(this.result);
    }

    @Override
    public final String toString() {
        return "PCS_DetectResultUpload{" +
                "appId=" + appId +
                ", seqId=" + seqId +
                ", uid=" + uid +
                ", clientIp=" + clientIp +
                ", countryCode='" + countryCode + '\'' +
                ", mcc='" + mcc + '\'' +
                ", mnc='" + mnc + '\'' +
                ", clientVersion=" + clientVersion +
                ", clientSdkVersion=" + clientSdkVersion +
                ", platform=" + platform +
                ", netType=" + netType +
                ", serverIp=" + serverIp +
                ", serverPort=" + serverPort +
                ", result=" + this.result +
                '}';
    }

    @Override
    public final void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            this.appId = in.getInt();
            this.seqId = in.getInt();
            this.uid = in.getInt();
            this.clientIp = in.getInt();
            this.countryCode = ProtoCodec.l(in);
            this.mcc = ProtoCodec.l(in);
            this.mnc = ProtoCodec.l(in);
            this.clientVersion = in.getInt();
            this.clientSdkVersion = in.getInt();
            this.platform = in.get();
            this.netType = in.get();
            this.serverIp = in.getInt();
            this.serverPort = in.getShort();
            ProtoCodec.h(in, this.result, DetectResult.class);
        } catch (BufferUnderflowException e) {
            // A shortfall is reported as InvalidProtocolData, and fields assigned before it keep
            // their decoded values.
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final int uri() {
        return URI;
    }
}
