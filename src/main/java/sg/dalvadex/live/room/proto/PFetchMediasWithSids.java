/*
 * Request for media information about a list of sids, written as 19 fixed bytes, then the sid
 * list, a country code string and a version number. Decoding requires the fixed part and the list.
 * countryCode and version are read only if bytes remain; otherwise they keep their current values,
 * which for a new instance are null and the constructor's 10.
 */
package sg.dalvadex.live.room.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.RoomUtilKt;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PFetchMediasWithSids implements IProtocol {
    public static final int URI = 12488;

    public int reqId;
    public int srcId;
    public short flag;
    public int ip;
    public byte clientType;
    public int appType;
    public List<Integer> sids;
    public String countryCode;

    public int version;

    /**
     * sids starts as an empty list rather than null, clientType as 3 and version as 10; version
     * keeps 10 on decode when the message ends before it.
     */
    public PFetchMediasWithSids() {
        sids = new ArrayList<>();
        clientType = 3;
        version = 10;
    }

    @Override
    public final int uri() {
        return URI;
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer out) {
        out.putInt(reqId);
        out.putInt(srcId);
        out.putShort(flag);
        out.putInt(ip);
        out.put(clientType);
        out.putInt(appType);
        ProtoCodec.writeList(out, sids, Integer.class);
        ProtoCodec.writeString(out, countryCode);
        out.putInt(version);
        return out;
    }

    @Override
    public final void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            reqId = in.getInt();
            srcId = in.getInt();
            flag = in.getShort();
            ip = in.getInt();
            clientType = in.get();
            appType = in.getInt();
            ProtoCodec.readList(in, sids, Integer.class);
            // Once the bytes run out after the list, neither optional field is read, so version
            // can only arrive together with countryCode.
            if (in.remaining() > 0) {
                countryCode = ProtoCodec.readString(in);
            }
            if (in.remaining() > 0) {
                version = in.getInt();
            }
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    /**
     * 19 = 4 + 4 + 2 + 4 + 1 + 4 for reqId, srcId, flag, ip, clientType and appType; the final 4
     * is version, which marshall always writes.
     */
    @Override
    public final int size() {
        return
        //fixed length : 4 + 4 + 2 + 4 + 1 + 4
                19 +
                //sids.size() in int, sids
                ProtoCodec.listSize(sids) +
                //countryCode string
                ProtoCodec.stringSize(countryCode) + 4;
    }


    /**
     * reqId doubles as the sequence number for seq and setSeq.
     */
    @Override
    public final int seq() {
        return reqId;
    }

    @Override
    public final void setSeq(int seq) {
        this.reqId = seq;
    }

    @Override
    public final String toString() {
        return "PFetchMediasWithSids{" +
                "reqId=" + (reqId & 0xFFFFFFFFL) +
                ", srcId=" + srcId +
                ", flag=" + flag +
                ", ip=" + ip +
                ", clientType=" + clientType +
                ", appType=" + appType +
                ", sids=" + RoomUtilKt.listToString(sids) +
                ", countryCode='" + countryCode + '\'' +
                ", version=" + version +
                '}';
    }
}
