/*
 * Decodes the server's reply to a multi-token update, URI 563492: appId, seqId, uid and a result
 * code, then the tokens the server lists as invalid, which ProtoCodec reads into invalidTokens.
 * The reply is receive-only, so marshall throws.
 */
package sg.cymeza.voicechat.sdk.push.proto;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.sdk.push.token.TokenAttr;
import sg.cymeza.voicechat.svcapi.IProtocol;

public class PCS_UpdateMultiTokenRes implements IProtocol {

    private static final int URI = 563492;
    int appId;
    int seqId;
    int uid;
    int resCode;
    /**
     * Created up front so it can be passed to ProtoCodec.getCollection as the target collection.
     */
    Collection<TokenAttr> invalidTokens = new ArrayList<>();

    @Override
    public final void setSeq(int seqId) {
        this.seqId = seqId;
    }

    @Override
    public final int uri() {
        return URI;
    }

    @Override
    public final int seq() {
        return seqId;
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer buffer) {
        throw new UnsupportedOperationException("PCS_UpdateMultiTokenRes not support marshall");
    }

    @Override
    public final void unmarshall(ByteBuffer byteBuffer) {
        appId = byteBuffer.getInt();
        seqId = byteBuffer.getInt();
        uid = byteBuffer.getInt();
        resCode = byteBuffer.getInt();
        ProtoCodec.getCollection(byteBuffer, invalidTokens, TokenAttr.class);
    }

    @Override
    public final int size() {
        // 16 bytes of fixed ints plus the encoded size of invalidTokens.
        return 4 + 4 + 4 + 4 + ProtoCodec.collectionSize(invalidTokens);
    }
}
