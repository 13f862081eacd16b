/*
 * Fails a coalesced token request when run: status 8 is handed to every callback waiting in that
 * CoalescedCallback.
 */
package sg.cymeza.voicechat;

public final class CallbackRunnable implements Runnable {
    public final TokenRequestCoalescer.CoalescedCallback callback;

    public CallbackRunnable(TokenRequestCoalescer.CoalescedCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.onStatus(8);
    }
}
