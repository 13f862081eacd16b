/*
 * Describes an effect tied to a price range, with a normal URL and a URL for low-end phones. The
 * two prices are written first as ints, followed by both URL strings through ProtoCodec.
 * unmarshall reads them back in that same order, and size counts the same bytes.
 */
package sg.dalvadex.live.protocol.gift;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.BuilderUtils;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;
import sg.cymeza.voicechat.Marshallable;

public class DefaultEffect implements Marshallable {
    /**
     * Static and unassigned here, so it stays 0 unless it is set from outside.
     */
    public static int URI;
    /** 价格区间左 */
    public int lowerPrice;
    /** 价格区间右 */
    public int upperPrice;
    /** 效果url */
    public String url;
    /** 效果url(低端手机) */
    public String lowUrl;

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(this.lowerPrice);
        out.putInt(this.upperPrice);
        ProtoCodec.writeString(out, this.url);
        ProtoCodec.writeString(out, this.lowUrl);
        return out;
    }

    public int size() {
        // The 8 covers the two 4-byte price ints. Each URL string then adds its ProtoCodec encoded
        // size.
        int size1 = 8;
        size1 += ProtoCodec.calcStringSize(this.url);
        size1 += ProtoCodec.calcStringSize(this.lowUrl);
        return size1;
    }

    @SneakyThrows
    @Override
    public void unmarshall(ByteBuffer in) {
        try {
            this.lowerPrice = in.getInt();
            this.upperPrice = in.getInt();
            this.url = ProtoCodec.readString(in);
            this.lowUrl = ProtoCodec.readString(in);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public String toString() {
        StringBuilder lStringBuilder = new StringBuilder();
        lStringBuilder.append("DefaultEffect{lowerPrice=");
        lStringBuilder.append(this.lowerPrice);
        lStringBuilder.append(", upperPrice=");
        lStringBuilder.append(this.upperPrice);
        lStringBuilder.append(", url='");
        lStringBuilder.append(this.url);
        lStringBuilder.append('\'');
        lStringBuilder.append(", lowUrl='");
        // BuilderUtils.appendBoth receives the builder, lowUrl, and the closing quote and brace,
        // and its result is returned.
        return BuilderUtils.appendBoth(lStringBuilder, this.lowUrl, "'}");
    }
}
