/*
 * Wraps a map from short keys to strings so it can travel as a nested wire value and also be
 * Java-serialized. marshall and unmarshall go through ProtoCodec with Short keys and String
 * values. size replaces null values before measuring.
 */
package com.yy.sdk.protocol.videocommunity;

import java.io.Serializable;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;
import sg.cymeza.voicechat.MapFormatter;
import sg.cymeza.voicechat.Marshallable;

public class TiebaMapIntInfo implements Marshallable, Serializable {
    public Map<Short, String> mapIntInfo;

    public TiebaMapIntInfo() {
        this.mapIntInfo = new HashMap();
    }

    /**
     * The fresh HashMap is replaced at once, so the instance keeps the caller's map itself, not a
     * copy, and later changes on either side are shared.
     */
    public TiebaMapIntInfo(Map<Short, String> mapIntInfo2) {
        this.mapIntInfo = new HashMap<>();
        this.mapIntInfo = mapIntInfo2;
    }

    public String get(Short key) {
        return this.mapIntInfo.get(key);
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        return ProtoCodec.writeMap(out, this.mapIntInfo, String.class);
    }

    @Override
    public int size() {
        // Rewrites null values to empty strings in place before measuring, so calling size changes
        // the map. For example, {3 -> null} becomes {3 -> ""}, and a later marshall writes an
        // empty string. setValue needs a map whose entries allow it, which the default HashMap
        // does.
        for (Map.Entry<Short, String> entry : this.mapIntInfo.entrySet()) {
            if (entry.getValue() == null) {
                entry.setValue("");
            }
        }
        return ProtoCodec.mapSize(this.mapIntInfo);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("TiebaMapIntInfo");
        sb.append("{");
        sb.append("mapIntInfo");
        sb.append("=");
        return MapFormatter.appendAndClose(sb, this.mapIntInfo, "}");
    }

    @Override
    public void unmarshall(ByteBuffer in) {
        try {
            try {
                ProtoCodec.readMap(in, this.mapIntInfo, Short.class, String.class);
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
