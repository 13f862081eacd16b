/*
 * Declares one hook that reports a named event with string parameters.
 */
package sg.cymeza.voicechat.overwall.config;

import java.util.HashMap;

public abstract class IStatManager {
    public abstract void reportGeneralEvent(String eventName, HashMap<String, String> params);
}
