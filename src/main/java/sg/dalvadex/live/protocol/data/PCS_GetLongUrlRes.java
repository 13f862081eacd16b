/*
 * Decodes the reply to the long-URL request. unmarshall reads seq, resCode, the long URL, a deep
 * link and a string-to-string map of extras in that fixed order, and size sums the widths of the
 * same fields. A buffer that runs out early is reported as InvalidProtocolData rather than a raw
 * BufferUnderflowException.
 */
package sg.dalvadex.live.protocol.data;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_GetLongUrlRes implements IProtocol {

    public static final int URI = 626973;

    @Override
    public int uri() {
        return URI;
    }

    public int seq;

    @Override
    public int seq() {
        return this.seq;
    }

    @Override
    public void setSeq(int seq) {
        this.seq = seq;
    }

    public int resCode;
    public String longUrl;
    public String deepLink;
    public Map<String, String> extra;

    public PCS_GetLongUrlRes() {
        // extra is created here because unmarshall passes this map to ProtoCodec.unmarshallMap to
        // be filled and ignores any returned map.
        extra = new HashMap<>();
    }

    @Override
    public ByteBuffer marshall(ByteBuffer bb) {
        return null;
    }

    @Override
    public void unmarshall(ByteBuffer bb) {
        // The read order must match the sender's layout exactly; reading one field out of place
        // shifts every field after it.
        try {
            seq = bb.getInt();
            resCode = bb.getInt();
            longUrl = ProtoCodec.unmarshallString(bb);
            deepLink = ProtoCodec.unmarshallString(bb);
            ProtoCodec.unmarshallMap(bb, extra, String.class, String.class);
        } catch (BufferUnderflowException ex) {
            throw new InvalidProtocolData(ex);
        }
    }

    private int mErrorCode;

    @Override
    public int size() {
        int size = 0;

        // seq
        size += 4;

        // resCode
        size += 4;

        // longUrl
        size += ProtoCodec.calcStringSize(longUrl);

        // deepLink
        size += ProtoCodec.calcStringSize(deepLink);

        // extra
        size += ProtoCodec.calcMapSize(extra);

        return size;
    }

}
