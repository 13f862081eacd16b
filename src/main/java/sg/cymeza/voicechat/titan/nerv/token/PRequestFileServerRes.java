/*
 * Decodes the file server's reply to PRequestFileServerReq. The status code, sequence id and
 * payload are always read. The abflag map and detect payload are read only while bytes remain, so
 * a shorter reply still parses, leaving the map empty and detectPayload null. TokenCallback then
 * treats resCode 200 as success.
 */
package sg.cymeza.voicechat.titan.nerv.token;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PRequestFileServerRes implements IProtocol {
    public static int URI = 0x1119a02;
    public int seqId;
    public int resCode;
    public byte[] payload;
    /**
     * Starts empty and stays empty when the reply ends after the payload.
     */
    public HashMap<String, String> abflag = new HashMap<>();
    public byte[] detectPayload;


    public PRequestFileServerRes() {
    }

    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            seqId = in.getInt();
            resCode = in.getInt();
            payload = ProtoCodec.readBytes(in);

            if (in.remaining() > 0) {
                ProtoCodec.readMap(in, abflag, String.class, String.class);
            }
            // Checked again because the map read may consume every remaining byte.
            if (in.remaining() > 0)
                detectPayload = ProtoCodec.readBytes(in);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    public ByteBuffer marshall(ByteBuffer out) {
        throw new UnsupportedOperationException();
    }

    public int size() {
        // Counts the optional map and detect payload as well, whether or not they were present on
        // the wire.
        int totalSize = 4 + 4 + ProtoCodec.sizeOfBytes(payload);
        totalSize += ProtoCodec.sizeOfMap(abflag);
        totalSize += ProtoCodec.sizeOfBytes(detectPayload);
        return totalSize;
    }

    public int uri() {
        return URI;
    }

    @Override
    public int seq() {
        return seqId;
    }

    @Override
    public void setSeq(int seq) {
        seqId = seq;
    }

    @Override
    public String toString() {
        return "PRequestFileServerRes{" +
                "seqId=" + seqId +
                ", resCode=" + resCode +
                ", payload.len=" + (payload == null ? 0 : payload.length) +
                ", abflag=" + abflag +
                ", detectPayload.len=" + (detectPayload == null ? 0 : detectPayload.length) +
                '}';
    }

}
