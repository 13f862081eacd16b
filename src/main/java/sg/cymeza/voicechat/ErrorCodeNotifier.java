/*
 * Runnable that passes status 10001 to the callback given at construction each time it runs.
 */
package sg.cymeza.voicechat;

public final class ErrorCodeNotifier implements Runnable {
    public final TokenRequestCoalescer.CoalescedCallback listener;

    public ErrorCodeNotifier(final TokenRequestCoalescer.CoalescedCallback callback) {
        super();
        listener = callback;
    }

    @Override
    public final void run() {
        listener.onStatus(10001);
    }
}
