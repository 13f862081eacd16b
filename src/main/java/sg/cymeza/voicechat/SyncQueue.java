/*
 * Holds a counter, a linked list and a lock object, with a Callback that exposes a single run
 * method.
 */
package sg.cymeza.voicechat;

import java.util.LinkedList;

public final class SyncQueue {
    public int count;
    public final LinkedList queue = new LinkedList();
    public final Object lock = new Object();

    public interface Callback {
        public abstract void run();
    }
}
