/*
 * Mutable holder that pairs a copy-on-write list of users with three timing fields and a closed
 * flag, all starting at zero or false.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.CopyOnWriteArrayList;

public final class TimedListHolder<T extends WaitListUserInfoBase> {

    public final CopyOnWriteArrayList<T> items;
    public long startTime;
    public boolean closed;
    public long lastTime;
    public long totalTime;

    public TimedListHolder() {
        items = new CopyOnWriteArrayList<>();
        startTime = 0L;
        closed = false;
        lastTime = 0L;
        totalTime = 0L;
    }
}
