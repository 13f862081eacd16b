/*
 * Carries a fetch-config reply: appId, uid and seqId as three ints, then configInfos mapping
 * Integer keys to String values. unmarshall() decodes in that order and turns a short buffer into
 * InvalidProtocolData, while marshall() and size() give the matching encoding.
 */
package com.yy.sdk.protocol.userinfo;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.StringBuilderHelper2;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_FetchConfigV2Res implements IProtocol {
    public static final int URI = 624925;
    public int appId;
    public Map<Integer, String> configInfos = new HashMap();
    public int seqId;
    public int uid;

    @Override
    public final int uri() {
        return 624925;
    }

    @Override
    public final void setSeq(int seqId) {
        this.seqId = seqId;
    }

    @Override
    public final int seq() {
        return this.seqId;
    }

    @Override
    public final int size() {
        // 12 bytes for the three ints plus ProtoCodec's measured size of configInfos.
        return ProtoCodec.calcMapSize(this.configInfos) + 12;
    }

    @Override
    public final String toString() {
        // Only seqId is masked to unsigned; uid prints as a signed int, so a large uid can appear
        // negative.
        return StringBuilderHelper2.buildString(new StringBuilder("PCS_FetchConfigV2Res{appId=").append(this.appId).append(", uid=").append(this.uid).append(", seqId=").append(this.seqId & 4294967295L).append(", configInfos="), this.configInfos, '}');
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer result) {
        result.putInt(this.appId);
        result.putInt(this.uid);
        result.putInt(this.seqId);
        ProtoCodec.marshallMap(result, this.configInfos, String.class);
        return result;
    }

    @Override
    public final void unmarshall(ByteBuffer in) {
        try {
            try {
                this.appId = in.getInt();
                this.uid = in.getInt();
                this.seqId = in.getInt();
                // The key class here is Integer, so keys decode as numbers, unlike the
                // String-keyed clientInfos map in the request.
                ProtoCodec.unmarshallMap(in, this.configInfos, Integer.class, String.class);
            } catch (BufferUnderflowException e) {
                throw new InvalidProtocolData(e);
            }
        } catch (Throwable undeclared) {
            // Rethrows whatever was caught, InvalidProtocolData included, without wrapping it.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
