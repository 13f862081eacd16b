/*
 * Abstract stat reporter with two paths: one event with a string map, or raw bytes with a length.
 * Both take a realtime flag.
 */
package sg.cymeza.voicechat.nerv;

import java.util.HashMap;

public abstract class IStatManager {
    /**
     * 逐个上报数据
     */
    public abstract void reportGeneralEvent(String event, HashMap<String, String> type, boolean realtime);

    /**
     * 批量上报
     */
    public abstract void reportStatisBaseEvent(byte[] data, int len, boolean realtime);
}
