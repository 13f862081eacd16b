/*
 * Runnable that captures the arguments of one room-state notification and, when run, passes them
 * unchanged to the forwarder's delegate. The delegate is read at run time, not at construction, so
 * a delegate set or cleared in between decides the outcome.
 */
package sg.cymeza.voicechat;

import java.util.Map;

public final class DelayedCallRunnable implements Runnable {
    /**
     * Read only inside run. The remaining fields are handed to onRoomState in constructor order.
     */
    public final NotifyForwarder forwarder;

    public final long firstLong;

    public final long secondLong;

    public final int firstInt;

    public final int secondInt;

    public final Map firstMap;

    public final Map secondMap;

    public final Map thirdMap;

    public final int thirdInt;

    public final int fourthInt;

    public final int fifthInt;

    public final boolean flag;

    public DelayedCallRunnable(NotifyForwarder forwarder, long firstLong,
            long secondLong, int firstInt, int secondInt, Map firstMap, Map secondMap, Map thirdMap, int thirdInt, int fourthInt,
            int fifthInt, boolean flag) {
        this.forwarder = forwarder;
        this.firstLong = firstLong;
        this.secondLong = secondLong;
        this.firstInt = firstInt;
        this.secondInt = secondInt;
        this.firstMap = firstMap;
        this.secondMap = secondMap;
        this.thirdMap = thirdMap;
        this.thirdInt = thirdInt;
        this.fourthInt = fourthInt;
        this.fifthInt = fifthInt;
        this.flag = flag;
    }

    @Override
    public final void run() {
        NotificationListener listener = this.forwarder.delegate;
        // If the forwarder has no delegate when this runs, the notification is dropped without any
        // error.
        if (listener != null) {
            listener.onRoomState(this.firstLong, this.secondLong, this.firstInt, this.secondInt, this.firstMap, this.secondMap, this.thirdMap, this.thirdInt, this.fourthInt, this.fifthInt, this.flag);
        }

    }
}
