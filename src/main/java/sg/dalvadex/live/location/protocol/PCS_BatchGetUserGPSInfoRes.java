/*
 * Incoming reply to the batch GPS request, decoded only; marshall throws. unmarshall reads seqId,
 * resCode, then fills mapUidGPSInfo with uid to UserGPSInfo entries through ProtoCodec.
 */
package sg.dalvadex.live.location.protocol;

import java.nio.ByteBuffer;
import java.util.HashMap;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;

public class PCS_BatchGetUserGPSInfoRes implements IProtocol {

    public static final int URI = 0x21c8b;
    public int              seqId;
    public int              resCode;
    /**
     * Keyed by uid; starts empty and is filled by unmarshall.
     */
    public HashMap<Integer, UserGPSInfo> mapUidGPSInfo = new HashMap<>();

    @Override
    public final int uri() {
        return URI;
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer out) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void unmarshall(ByteBuffer in) {
        seqId = in.getInt();
        resCode = in.getInt();
        ProtoCodec.readMap(in, mapUidGPSInfo, Integer.class, UserGPSInfo.class);
    }

    @Override
    public final int size() {
        return 4 + 4 + ProtoCodec.sizeOfMap(mapUidGPSInfo);
    }

    @Override
    public final String toString() {
        // seqId is left out of the log text.
        return " res:" + resCode +
                " map:" + mapUidGPSInfo;
    }

    @Override
    public final int seq() {
        return seqId;
    }

    @Override
    public final void setSeq(int seq) {
        this.seqId = seq;
    }
}
