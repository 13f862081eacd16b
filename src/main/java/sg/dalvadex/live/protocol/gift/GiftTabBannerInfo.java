/*
 * Describes a gift-tab banner record: a tab id, an icon URL, a link URL, a banner name and an
 * open-type int. marshall writes an int, three ProtoCodec strings and then another int, and
 * unmarshall reads in that same order. size adds 4 for each int plus each string's encoded size.
 */
package sg.dalvadex.live.protocol.gift;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.CrashReportCallbacks;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;
import sg.cymeza.voicechat.Marshallable;

public class GiftTabBannerInfo implements Marshallable {
    public int tabId;
    /** 图标url */
    public String iconUrl;
    /** 链接地址 */
    public String linkUrl;
    /**
     * The third string on the wire, between linkUrl and openType.
     */
    public String multiBannerName;
    /** 打开方式 */
    public int openType;

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(this.tabId);
        ProtoCodec.writeString(out, this.iconUrl);
        ProtoCodec.writeString(out, this.linkUrl);
        ProtoCodec.writeString(out, this.multiBannerName);
        out.putInt(this.openType);
        return out;
    }

    public int size() {
        // Counts tabId's 4 bytes, the three string sizes, then 4 more for openType, in the same
        // order marshall writes them.
        int size1 = 4;
        size1 += ProtoCodec.calcStringSize(this.iconUrl);
        size1 += ProtoCodec.calcStringSize(this.linkUrl);
        size1 += ProtoCodec.calcStringSize(this.multiBannerName);
        size1 += 4;
        return size1;
    }

    @SneakyThrows
    @Override
    public void unmarshall(ByteBuffer in) {
        try {
            this.tabId = in.getInt();
            this.iconUrl = ProtoCodec.readString(in);
            this.linkUrl = ProtoCodec.readString(in);
            this.multiBannerName = ProtoCodec.readString(in);
            // Read last. A buffer that ends after the three strings fails here and surfaces as
            // InvalidProtocolData.
            this.openType = in.getInt();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public String toString() {
        StringBuilder lStringBuilder = new StringBuilder();
        lStringBuilder.append("GiftTabBannerInfo{tabId=");
        lStringBuilder.append(this.tabId);
        lStringBuilder.append(",iconUrl=");
        lStringBuilder.append(this.iconUrl);
        lStringBuilder.append(",linkUrl=");
        lStringBuilder.append(this.linkUrl);
        lStringBuilder.append(",multiBannerName=");
        lStringBuilder.append(this.multiBannerName);
        lStringBuilder.append(",openType=");
        // openType and the closing brace go to CrashReportCallbacks.appendAndJoin, whose result is
        // returned.
        return CrashReportCallbacks.appendAndJoin(lStringBuilder, this.openType, "}");
    }
}
