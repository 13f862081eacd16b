/*
 * Describes one emoji tab on the wire: its id, name, logo URL, total count and an
 * integer-to-integer extension map. Each value is encoded and decoded through ProtoCodec in that
 * fixed order, so marshall and unmarshall must keep the same sequence. size builds a byte count
 * from these fields.
 */
package sg.dalvadex.live.protocol.emoji;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.LogHelper2;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;
import sg.cymeza.voicechat.Marshallable;

public class EmojiTabInfo implements Marshallable {

    /**
     * 指定类型的表情tab对应的id
     **/
    public static final int ID_MEMBER = 12;

    public static final int ID_GIF_2 = 102;

    public static final int ID_GIF = 101;

    /** 文本表情ID */
    public static final int ID_TEXT = 1;

    /**
     * Static and unassigned here, so it holds the int default 0 unless it is set from outside.
     */
    public static int URI;

    /**
     * tab 编号
     */
    public int tabId;
    /**
     * tab名称
     */
    public String tabName;
    /**
     * tab logo
     */
    public String tabLogoUrl;
    /**
     * 表情总数量
     */
    public int totalEmojiNum;
    /**
     * 扩展信息
     */
    public Map<Integer, Integer> extInfo = new HashMap();

    public EmojiTabInfo() {
    }

    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(this.tabId);
        ProtoCodec.writeString(out, this.tabName);
        ProtoCodec.writeString(out, this.tabLogoUrl);
        out.putInt(this.totalEmojiNum);
        ProtoCodec.writeMap(out, this.extInfo, Integer.class);
        return out;
    }

    /**
     * Starts at 4 for the tabId int and adds tabName's encoded size. The running total is then
     * passed to LogHelper2.hashKey together with tabLogoUrl and 4, and the returned value becomes
     * the total before the extInfo map size is added.
     */
    public int size() {
        int size1 = 4;
        size1 += ProtoCodec.calcStringSize(this.tabName);
        size1 = LogHelper2.hashKey(this.tabLogoUrl, size1, 4);
        size1 += ProtoCodec.calcMapSize(this.extInfo);
        return size1;
    }

    @SneakyThrows
    @Override
    public void unmarshall(ByteBuffer in) {
        try {
            this.tabId = in.getInt();
            this.tabName = ProtoCodec.readString(in);
            this.tabLogoUrl = ProtoCodec.readString(in);
            this.totalEmojiNum = in.getInt();
            // Decodes into the extInfo instance created by the field initializer rather than a new
            // map, using Integer as both the key class and the value class.
            ProtoCodec.readMap(in, this.extInfo, Integer.class, Integer.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }
}
