/*
 * Callback interface exposing a LinkedList of QueueItem, an emptiness check and clearing.
 */
package sg.cymeza.voicechat;

import java.util.LinkedList;

public interface PlaybackQueue extends BaseCallbacks {

    boolean isEmpty();

    void clear();

    LinkedList<QueueItem> getQueue();
}
