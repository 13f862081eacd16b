/*
 * Abstract time source; SYSTEM reads System.nanoTime, a monotonic counter meant for intervals, not
 * wall-clock time.
 */
package sg.cymeza.voicechat;

public abstract class Clock {
    public static final Clock SYSTEM = new Clock() {
        @Override
        public final long now() {
            return System.nanoTime();
        }
    };

    public abstract long now();
}
