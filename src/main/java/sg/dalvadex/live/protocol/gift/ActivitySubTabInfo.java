/*
 * Carries one activity sub-tab: its id, its name, a list of gift ids and a string-to-string map of
 * extra data. marshall writes these four through ProtoCodec in order, and unmarshall reads them
 * back in the same order into the existing list and map. size adds up the same four pieces.
 * PCS_GetActivityTabRes decodes a list of these records.
 */
package sg.dalvadex.live.protocol.gift;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;
import sg.cymeza.voicechat.MapFormatter;
import sg.cymeza.voicechat.Marshallable;

/**
 * 子tab信息
 */
public class ActivitySubTabInfo implements Marshallable {

    public static final String TAB_DYNAMIC_SVGA_BG = "bg_img_webp_svga";
    public static final String TAB_DYNAMIC_WEBP_BG = "bg_img_webp_dynamic";
    public static final String TAB_STATIC_BG = "bg_img_webp_static";

    /**
     * SubTab编号
     */
    public int tabId;
    /**
     * 子tab名称
     */
    public String tabName;
    /**
     * 子tab礼物列表
     */
    public List<Integer> tabGiftList = new ArrayList();
    /**
     * 附加信息
     */
    public Map<String, String> others = new HashMap();

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(this.tabId);
        ProtoCodec.writeString(out, this.tabName);
        ProtoCodec.writeList(out, this.tabGiftList, Integer.class);
        ProtoCodec.writeMap(out, this.others, String.class);
        return out;
    }

    public int size() {
        // Counts 4 bytes for the tabId int, then adds ProtoCodec's sizes for the name, the gift
        // list and the map, matching the four writes in marshall.
        int size1 = 4;
        size1 += ProtoCodec.calcStringSize(this.tabName);
        size1 += ProtoCodec.calcListSize(this.tabGiftList);
        size1 += ProtoCodec.calcMapSize(this.others);
        return size1;
    }

    @SneakyThrows
    @Override
    public void unmarshall(ByteBuffer in) {
        try {
            this.tabId = in.getInt();
            this.tabName = ProtoCodec.readString(in);
            // Reads into the list and map created by the field initializers, not into new ones.
            // The element classes are given by the class arguments passed here.
            ProtoCodec.readList(in, this.tabGiftList, Integer.class);
            ProtoCodec.readMap(in, this.others, String.class, String.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public String toString() {
        StringBuilder lStringBuilder = new StringBuilder();
        lStringBuilder.append("ActivitySubTabInfo{tabId=");
        lStringBuilder.append(this.tabId);
        lStringBuilder.append(",tabName=");
        lStringBuilder.append(this.tabName);
        lStringBuilder.append(",tabGiftList=");
        lStringBuilder.append(this.tabGiftList);
        lStringBuilder.append(",others=");
        // Passes the builder, the others map and the closing brace to MapFormatter.appendAndBuild
        // and returns its result.
        return MapFormatter.appendAndBuild(lStringBuilder, this.others, "}");
    }
}
