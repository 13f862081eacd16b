/*
 * Maps integer media event codes to readable names in a static table filled when the class
 * initializes. It also defines CodecType, whose constants each carry an int code in defValue.
 */
package sg.dalvadex.mediasdk.stat;

import java.util.HashMap;
import java.util.LinkedList;

import sg.cymeza.voicechat.ResultMapper;

public final class DebugStat {
    public static final HashMap EVENT_NAMES;
    public LinkedList<String> statHistory;

    static {
        EVENT_NAMES = new HashMap();
        ResultMapper.getYyDebugWrapper().getClass();
        // Keys autobox to Integer. 0x385 is 901, so get(901) returns MEDIA_SERVER_CONNECTED, while
        // a Long key such as 901L never matches.
        DebugStat.EVENT_NAMES.put(0x385, "MEDIA_SERVER_CONNECTED");
        DebugStat.EVENT_NAMES.put(0x386, "MEDIA_SERVER_CONNECTED_TCP");
        DebugStat.EVENT_NAMES.put(920, "MEDIA_REGET_MS_LIST");
        DebugStat.EVENT_NAMES.put(0x39B, "MEDIA_FIRST_FRAME_ARRIVED");
        DebugStat.EVENT_NAMES.put(0x39C, "MEDIA_FIRST_PACKET_SENDED");
        DebugStat.EVENT_NAMES.put(0x39A, "MEDIA_FIRST_FRAME_PLAYED");
    }

    public DebugStat()
    {
    }

    public static enum CodecType {
        INVALID_CODEC(-1),
        H264(0),
        VP8(1),
        H264HW(2),
        H264HW_IOS(3),
        H265_SOFTWARE(4),
        H265_HARDWARE(5),
        HW_SET(255);

        /**
         * defValue is not the same as ordinal(): HW_SET has ordinal 7 but defValue 255, and
         * INVALID_CODEC has ordinal 0 but defValue -1.
         */
        final int defValue;

        private CodecType(int defValue) {
            this.defValue = defValue;
        }
    }

}
