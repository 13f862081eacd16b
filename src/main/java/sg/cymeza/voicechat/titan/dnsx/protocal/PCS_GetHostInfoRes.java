/*
 * Reply message that is only read. unmarshall fills appId, seqId, uid and resCode, then a
 * String-to-IntegerList map, then a trailing string list only when bytes remain. marshall and size
 * throw, so instances cannot be sent.
 */
package sg.cymeza.voicechat.titan.dnsx.protocal;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_GetHostInfoRes implements IProtocol {
public static int URI = 922141;
    public int appId;
    public HashMap<String, IntegerList> hosts = new HashMap();
    public ArrayList<String> iphosts = new ArrayList();
    public int resCode;
    public int seqId;
    public int uid;

    @Override
    public final ByteBuffer marshall(ByteBuffer byteBuffer) {
        throw new UnsupportedOperationException();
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
        throw new UnsupportedOperationException();
    }

    @Override
    public final String toString() {
        // uid and seqId print as unsigned 32-bit values; hosts is labelled HostIp and iphosts
        // Host.
        return ((((("uid:(" + (((long) this.uid) & 4294967295L)) + ") seqId:(" + (((long) this.seqId) & 4294967295L)) + ")resCode:(" + this.resCode) + ")( HostIp:" + this.hosts) + ")( Host:" + this.iphosts) + ")";
    }

    @Override
    @SneakyThrows
    public final void unmarshall(ByteBuffer byteBuffer) {
        try {
            this.appId = byteBuffer.getInt();
            this.seqId = byteBuffer.getInt();
            this.uid = byteBuffer.getInt();
            this.resCode = byteBuffer.getInt();
            ProtoCodec.getMap(byteBuffer, this.hosts, String.class, IntegerList.class);
            // The string list is optional on the wire: a reply that ends right after the map
            // leaves iphosts unchanged instead of underflowing.
            if (byteBuffer.hasRemaining()) {
                ProtoCodec.getList(byteBuffer, this.iphosts, String.class);
            }
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final int uri() {
        return URI;
    }
}
