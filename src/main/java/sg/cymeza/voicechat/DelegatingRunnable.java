package sg.cymeza.voicechat;

/**
 * Running this only calls SettingsManager2.initialize(), so it can be handed to any thread or
 * executor.
 */
public final class DelegatingRunnable implements Runnable {
    @Override
    public final void run() {
        SettingsManager2.initialize();
    }
}
