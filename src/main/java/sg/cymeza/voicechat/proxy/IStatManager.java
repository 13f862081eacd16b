/*
 * Sink for statistics events: each report carries a prefix and a list of key-value maps.
 */
package sg.cymeza.voicechat.proxy;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class IStatManager {

    public abstract void reportGeneralEvent(String prefix, ArrayList<HashMap<String, String>> items);
}
