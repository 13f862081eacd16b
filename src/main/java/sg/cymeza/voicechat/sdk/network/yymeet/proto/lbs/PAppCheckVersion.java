/*
 * Outgoing version-check request that writes the client's language string, OS type, channel,
 * numeric language, app id, uid, version code and version name to a buffer in one fixed order. The
 * sequence number is always 0 and setSeq ignores its argument. unmarshall reads nothing, so the
 * class only encodes. size() must stay in step with marshall, field for field.
 */
package sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.BuilderUtils;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;

public class PAppCheckVersion implements IProtocol {
    public static final int URI = 259841;

    private String lang;
    /**
     * Written as-is unless changed; no shown code assigns it.
     */
    private int osType = 2;
    private String channel;
    private short language;
    private int appid;
    private int uid;
    private int versionCode;
    private String versionName;

    @Override
    public int seq() {
        return 0;
    }

    @Override
    public void setSeq(int seq) {}

    @Override
    public int uri() {
        return URI;
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        ProtoCodec.marshallString(out, lang);
        out.putInt(osType);
        ProtoCodec.marshallString(out, channel);
        out.putShort(language);
        out.putInt(appid);
        out.putInt(uid);
        out.putInt(versionCode);
        ProtoCodec.marshallString(out, versionName);
        return out;
    }

    @Override
    public void unmarshall(ByteBuffer in) {}

    @Override
    public int size() {
        // Adds three string sizes to 18 fixed bytes: 4 for osType, 2 for language, and 4 each for
        // appid, uid and versionCode.
        return 0
            + ProtoCodec.stringSize(lang)
            + 4
            + ProtoCodec.stringSize(channel)
            + 2
            + 4 + 4 + 4
            + ProtoCodec.stringSize(versionName)
            ;
    }

    @Override
    public String toString() {
        return BuilderUtils.appendBoth(new StringBuilder("PAppCheckVersion [lang=").append(
            (Object)lang
        ).append(", osType=").append(osType).append(", channel=").append(channel).append(
            ", language="
        ).append((int)language).append(", appid=").append(appid).append(", verCode=").append(
            versionCode
        ).append(", verName="), versionName, "]");
    }
}
