/*
 * Abstract base holding an enabled flag and a copy-on-write list of Cancellable2 listeners, with
 * refresh left to subclasses.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ListenerRegistry7 {
    public boolean enabled;
    public CopyOnWriteArrayList<Cancellable2> listeners;

    public abstract void refresh();
}
