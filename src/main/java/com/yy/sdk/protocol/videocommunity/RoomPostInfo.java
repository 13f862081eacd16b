/*
 * Bundles five keyed tables into one wire record. postIndex maps ints to longs. postList maps
 * longs to TiebaMapIntInfo values. userInfos and circleInfos map int and long keys to
 * TiebaMapStrInfo values. reserve maps strings to strings. marshall, unmarshall and size all visit
 * the maps in that same order, and nested values are decoded by passing their class to
 * ProtoCodec.readMap. The constructor creates all five maps empty so decoding can fill them
 * directly.
 */
package com.yy.sdk.protocol.videocommunity;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;
import sg.cymeza.voicechat.Marshallable;

public class RoomPostInfo implements Marshallable {
    public Map<Long, TiebaMapStrInfo> circleInfos;
    public Map<Integer, Long> postIndex;
    public Map<Long, TiebaMapIntInfo> postList;
    public Map<String, String> reserve;
    public Map<Integer, TiebaMapStrInfo> userInfos;

    public RoomPostInfo() {
        this.postIndex = new HashMap<>();
        this.postList = new HashMap<Long, TiebaMapIntInfo>();
        this.userInfos = new HashMap<Integer, TiebaMapStrInfo>();
        this.circleInfos = new HashMap<Long, TiebaMapStrInfo>();
        this.reserve = new HashMap<String, String>();
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer out) {
        // These five writes define the wire layout and must stay in step with the readMap calls in
        // unmarshall; writeMap is given only the value class.
        ProtoCodec.writeMap(out, this.postIndex, Long.class);
        ProtoCodec.writeMap(out, this.postList, TiebaMapIntInfo.class);
        ProtoCodec.writeMap(out, this.userInfos, TiebaMapStrInfo.class);
        ProtoCodec.writeMap(out, this.circleInfos, TiebaMapStrInfo.class);
        return ProtoCodec.writeMap(out, this.reserve, String.class);
    }

    @Override
    public final int size() {
        // There is no fixed-width part, so the size is just the sum of the five encoded map
        // lengths; any added map needs a term here too.
        return ProtoCodec.mapSize(this.reserve) + ProtoCodec.mapSize(this.circleInfos) + ProtoCodec.mapSize(this.userInfos) + ProtoCodec.mapSize(this.postList) + ProtoCodec.mapSize(this.postIndex);
    }

    @Override
    public final void unmarshall(ByteBuffer in) {
        try {
            try {
                // The key and value classes passed here must agree with each map's declared types,
                // such as Integer keys and Long values for postIndex.
                ProtoCodec.readMap(in, this.postIndex, Integer.class, Long.class);
                ProtoCodec.readMap(in, this.postList, Long.class, TiebaMapIntInfo.class);
                ProtoCodec.readMap(in, this.userInfos, Integer.class, TiebaMapStrInfo.class);
                ProtoCodec.readMap(in, this.circleInfos, Long.class, TiebaMapStrInfo.class);
                ProtoCodec.readMap(in, this.reserve, String.class, String.class);
            } catch (BufferUnderflowException e) {
                throw new InvalidProtocolData(e);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
