/*
 * Key exchange response with one length-prefixed byte array, encSessionKey. It supports encoding,
 * decoding and size.
 */
package sg.cymeza.voicechat.sdk.network.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

/**
 * struct PExchangeKeyRes {
    bytes svrEncSessionKey;
 * }
 */
public class PExchangeKeyRes implements Marshallable {
    public byte[] encSessionKey;

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        // The server side writes what unmarshall reads.
        ProtoCodec.marshallBytes(out, encSessionKey);
        return out;
    }

    @Override
    @SneakyThrows
    public void unmarshall(ByteBuffer in) {
        try {
            // Underflow while reading the array is rethrown as InvalidProtocolData.
            encSessionKey = ProtoCodec.unmarshallBytes(in);;
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        } 
    }

    @Override
    public int size() {
        // Matches marshall, which writes only this one field.
        return ProtoCodec.calcBytesSize(encSessionKey);
    }
}
