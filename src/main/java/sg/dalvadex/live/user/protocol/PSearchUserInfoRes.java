/*
 * Encodes and decodes a search response with the fields resCode, appId, seqId, searchKey,
 * totalCount and a map from Integer keys to AppUserInfoMap values. marshall and unmarshall share
 * one field order, and size() adds up the same parts so a buffer can be sized before marshalling.
 */
package sg.dalvadex.live.user.protocol;

import com.yy.sdk.protocol.userinfo.AppUserInfoMap;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PSearchUserInfoRes implements IProtocol {
    public int appId;
    public int resCode;
    public String searchKey;
    public int seqId;
    public int totalCount;
    /**
     * Initialized non-null so that size() and marshall can measure and write it when no entries
     * were added, and so that unmarshall has a map to fill.
     */
    public HashMap<Integer, AppUserInfoMap> userInfos = new HashMap<>();

    public static final int URI = 51741;

    @Override
    public final ByteBuffer marshall(ByteBuffer byteBuffer) {
        byteBuffer.putInt(resCode);
        byteBuffer.putInt(appId);
        byteBuffer.putInt(seqId);
        ProtoCodec.marshallString(byteBuffer, searchKey);
        byteBuffer.putInt(totalCount);
        ProtoCodec.marshallMap(byteBuffer, userInfos, AppUserInfoMap.class);
        return byteBuffer;
    }

    @Override
    public final int seq() {
        return seqId;
    }

    @Override
    public final void setSeq(int n) {
        seqId = n;
    }

    @Override
    public final int size() {
        // 16 = resCode, appId, seqId and totalCount, four 4-byte ints; ProtoCodec computes the map
        // and string lengths.
        return ProtoCodec.calcMapSize(userInfos) + ProtoCodec.calcStringSize(searchKey) + 16;
    }

    @Override
    public final void unmarshall(ByteBuffer byteBuffer) {
        try {
            try {
                resCode = byteBuffer.getInt();
                appId = byteBuffer.getInt();
                seqId = byteBuffer.getInt();
                searchKey = ProtoCodec.unmarshallString(byteBuffer);
                // totalCount is read as a separate field and is not checked against the number of
                // map entries decoded next.
                totalCount = byteBuffer.getInt();
                // Decodes into the existing userInfos map instance, with Integer keys and
                // AppUserInfoMap values.
                ProtoCodec.unmarshallMap(byteBuffer, userInfos, Integer.class, AppUserInfoMap.class);
            } catch (BufferUnderflowException e) {
                throw new InvalidProtocolData(e);
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public final int uri() {
        return URI;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
