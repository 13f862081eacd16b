/*
 * Groups the state of one named channel: a concurrent map of pending entries, an error handler and
 * an atomic counter, all set once in the constructor.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class ChannelState {
    public final String name;
    public final ConcurrentHashMap pending;
    public final ErrorHandler handler;
    public final AtomicInteger counter;

    public ChannelState(String name,ErrorHandler handler){
        this.name=name;
        // Each channel state gets its own empty map, so pending entries are never shared between
        // channels.
        this.pending=new ConcurrentHashMap();
        this.handler=handler;
        this.counter=new AtomicInteger();

    }
}
