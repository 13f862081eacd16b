/*
 * Registers with ChannelRegistrar once, passing the application context and 3, guarded by a static
 * flag.
 */
package sg.cymeza.voicechat;

public final class DelayedInitTask2 implements Runnable {
	@Override
    public final void run() {
        if (!ChannelRegistrar.registered) {
            ChannelRegistrar.register(AppContextHolder.getContext(), 3);
            // Set only after register returns, so a throwing register leaves it false and a later
            // run retries.
            ChannelRegistrar.registered = true;
        }
    }
}
