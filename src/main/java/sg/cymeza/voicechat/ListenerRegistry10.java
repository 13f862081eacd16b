/*
 * Holds one static copy-on-write listener list shared by every user, plus a no-argument Callback
 * type.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerRegistry10 {
    public static final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList<>();

    public interface Callback {
        void call();
    }
}
