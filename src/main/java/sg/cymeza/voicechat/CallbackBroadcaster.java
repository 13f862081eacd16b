/*
 * Runs each Runnable in ChannelRegistrar.pending in iteration order, on the calling thread.
 */
package sg.cymeza.voicechat;

public final class CallbackBroadcaster implements Runnable {

    @Override
    public final void run() {
        for (Runnable runnable : ChannelRegistrar.pending) {
            runnable.run();
        }
    }
}
