/*
 * Callback given to Titan.globalInitialize to report a named event with string key-value pairs.
 */
package sg.cymeza.voicechat.titan;

import java.util.HashMap;

public abstract class StatManager {
    public abstract void reportGeneralEvent(String str, HashMap<String, String> hashMap, boolean z);
}
