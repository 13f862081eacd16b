/*
 * Holds the reply to an auth token request: appId, seqId, the token string, status, resCode and a
 * trailing uid. marshall always writes uid, but unmarshall reads it only when bytes remain, so
 * replies without it still decode.
 */
package com.yy.sdk.proto.linkd;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.CrashReportCallbacks;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_GetAuthTokenRes implements IProtocol {
    public static final int URI = 527645;
    public int appId;
    public String authToken;
    public int resCode;
    public int seqId;
    public int status;
    public int uid;

    public final int uri() {
        return 527645;
    }

    public final int seq() {
        return this.seqId;
    }

    public final void setSeq(int seq) {
        this.seqId = seq;
    }

    public final int size() {
        // Eight bytes for appId and seqId, then 4 each for status, resCode and uid, plus the
        // string's encoded size. uid is counted even though decoding treats it as optional.
        return (((ProtoCodec.stringSize(this.authToken) + 8) + 4) + 4) + 4;
    }

    public final ByteBuffer marshall(ByteBuffer buf) {
        buf.putInt(this.appId);
        buf.putInt(this.seqId);
        ProtoCodec.putString(buf, this.authToken);
        buf.putInt(this.status);
        buf.putInt(this.resCode);
        buf.putInt(this.uid);
        return buf;
    }

    @SneakyThrows
    public final void unmarshall(ByteBuffer buf) {
        try {
            this.appId = buf.getInt();
            this.seqId = buf.getInt();
            this.authToken = ProtoCodec.getString(buf);
            this.status = buf.getInt();
            this.resCode = buf.getInt();
            // If no bytes remain, uid keeps its prior value, which is 0 on a new object. If 1 to 3
            // bytes remain, getInt underflows and the catch below turns that into
            // InvalidProtocolData.
            if (buf.hasRemaining()) {
                this.uid = buf.getInt();
            }
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    public final String toString() {
        return CrashReportCallbacks.appendAndBuild(new StringBuilder("PCS_GetAuthTokenRes{appId=").append(this.appId).append(",seqId=").append(this.seqId).append(",authToken=").append(this.authToken).append(",status=").append(this.status).append(",resCode=").append(this.resCode).append(",uid="), this.uid, "}");
    }
}
