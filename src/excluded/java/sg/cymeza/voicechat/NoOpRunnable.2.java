package sg.cymeza.voicechat;

/**
 * Runnable whose run method does nothing.
 */
public final class NoOpRunnable implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
    }
}
