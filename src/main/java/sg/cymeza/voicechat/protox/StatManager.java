package sg.cymeza.voicechat.protox;

import java.util.HashMap;

/**
 * params may hold only string keys and values; other types must be converted first.
 */
public abstract class StatManager {
    /**
     * 上报事件
     * @param eventId 事件id
     * @param params 参数表，只支持K-V
     * @param exist 上报标志
     */
    public abstract void reportGeneralEvent(String eventId, HashMap<String,String> params, boolean exist);
}
