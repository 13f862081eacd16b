package sg.cymeza.voicechat;

/** Runs a task after a delay, on the executor's own thread. */
public interface DelayedExecutor {
    void postDelayed(long delayMillis, Runnable runnable);
}
