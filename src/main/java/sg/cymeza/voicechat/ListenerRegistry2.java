/*
 * Static map from string keys to ListenerList holders, each wrapping a CopyOnWriteArrayList of
 * listeners.
 */
package sg.cymeza.voicechat;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerRegistry2 {

    public static final HashMap<String, ListenerList> registry = new HashMap<>();

    public static final class ListenerList {

        public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    }

}
