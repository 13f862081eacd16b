/*
 * Builds a client event to send: uid, appId and seqId as ints, then eventName, the strInfo string
 * map, version and platform. marshall() writes them in that order, and size() gives 20 bytes for
 * the five ints plus ProtoCodec's lengths for eventName and strInfo.
 */
package com.yy.sdk.protocol.userinfo;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;

public class PCS_PushClientInfoEvent implements IProtocol {
    public static final int URI = 517832;
    public int appId;
    public String eventName;
    /**
     * Defaults to 1 and is sent as is unless the caller changes it.
     */
    public int platform = 1;
    public int seqId;
    public Map<String, String> strInfo = new HashMap();
    public int uid;
    public int version;

    @Override
    public final int uri() {
        return 517832;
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
        return ProtoCodec.calcMapSize(this.strInfo) + ProtoCodec.calcStringSize(this.eventName) + 20;
    }

    @Override
    public final void unmarshall(ByteBuffer byteBuffer) {
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer result) {
        result.putInt(this.uid);
        result.putInt(this.appId);
        result.putInt(this.seqId);
        ProtoCodec.marshallString(result, this.eventName);
        ProtoCodec.marshallMap(result, this.strInfo, String.class);
        // version and platform follow the variable-length fields, so a reader must parse eventName
        // and strInfo before reaching them.
        result.putInt(this.version);
        result.putInt(this.platform);
        return result;
    }
}
