package sg.evreria.mobile.perf_optimizer.anr;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Duplexes a window's input channel: a receiver takes the events and a sender forwards them, with
 * the native side (ptr) keeping the timeline. state is the app stage: 1 while saving, 2 when done.
 */
public final class InputEventDuplexDispatcher {
    public static final AtomicInteger state = new AtomicInteger(0);

    /** The receiver and sender of one duplexed window, the native handle and the event timestamps by seq. */
    public static final class DuplexHolder {
        public final WindowEventReceiver receiver;
        public final WindowEventSender inputEventSender;
        public final long ptr;
        public final ConcurrentHashMap<Integer, Long> timestamps = new ConcurrentHashMap<>();

        public DuplexHolder(WindowEventReceiver receiver, WindowEventSender inputEventSender, long ptr) {
            this.receiver = receiver;
            this.inputEventSender = inputEventSender;
            this.ptr = ptr;
        }
    }

    private InputEventDuplexDispatcher() {
    }
}
