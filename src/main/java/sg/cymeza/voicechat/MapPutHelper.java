/*
 * Puts code to uid and then retCode to key, and returns the boxed retCode. When the two codes are
 * equal, only key remains.
 */
package sg.cymeza.voicechat;

import java.util.HashMap;

public final class MapPutHelper {
    public static Integer putPair(HashMap map, Integer code, 
                                  String uid, int retCode, String key) {
        map.put(code, uid);
        Integer boxedRetCode = retCode;
        map.put(boxedRetCode, key);
        return boxedRetCode;
    }
}
