/*
 * Initializes the message SDK with its default configuration whenever run.
 */
package sg.cymeza.voicechat;

public final class StartupRunnable implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        MessageSdk.initialize(SdkConfig.DEFAULT);
    }
}
