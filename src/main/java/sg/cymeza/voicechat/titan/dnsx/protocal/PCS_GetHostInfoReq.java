/*
 * Request message that is only ever written out. marshall puts the four fixed ints, the domain
 * list, platform, sdkVersion and country in that order, and size must describe the same layout.
 * unmarshall refuses with UnsupportedOperationException. seq and setSeq expose seqId to whatever
 * matches replies to requests.
 */
package sg.cymeza.voicechat.titan.dnsx.protocal;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.BuilderUtils;
import sg.cymeza.voicechat.svcapi.IProtocol;

public class PCS_GetHostInfoReq implements IProtocol {
public static int URI = 921885;
    public int appId;
    public int clientIP;
    public ArrayList<String> domains = new ArrayList();
    public String country = "";
    public short platform = (short) 1;
    public int sdkVersion;
    public int seqId;
    public int uid;

    @Override
    public final ByteBuffer marshall(ByteBuffer byteBuffer) {
        byteBuffer.putInt(this.appId);
        byteBuffer.putInt(this.seqId);
        byteBuffer.putInt(this.uid);
        byteBuffer.putInt(this.clientIP);
        ProtoCodec.putList(byteBuffer, this.domains, String.class);
        byteBuffer.putShort(this.platform);
        byteBuffer.putInt(this.sdkVersion);
        ProtoCodec.putString(byteBuffer, this.country);
        return byteBuffer;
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
        // 22 is the fixed-width part: five 4-byte ints (appId, seqId, uid, clientIP, sdkVersion)
        // plus the 2-byte platform. The list and string sizes come from ProtoCodec and must agree
        // with what marshall writes.
        return ((ProtoCodec.listSize(this.domains) + 22) + ProtoCodec.stringSize(this.country));
    }

    @Override
    public final String toString() {
        // uid and seqId are widened to long and masked to 32 bits so they print as unsigned, e.g.
        // a uid of -1 shows as 4294967295.
        return BuilderUtils.appendBoth(new StringBuilder("uid:(").append(((long) this.uid) & 4294967295L).append(") domains:(").append(this.domains).append(") seqId:(").append(((long) this.seqId) & 4294967295L).append(") clientIP(").append(this.clientIP).append(") country:("), this.country, ")");
    }

    @Override
    public final void unmarshall(ByteBuffer byteBuffer) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final int uri() {
        return URI;
    }
}
