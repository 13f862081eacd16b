/*
 * A shared RxJava schedulers hook whose computation and IO scheduler overrides both return null.
 */
package sg.cymeza.voicechat;

public class NullSourceProvider extends rx.plugins.RxJavaSchedulersHook {
    public static final NullSourceProvider INSTANCE = new NullSourceProvider();

    @Override
    public rx.Scheduler getComputationScheduler() {
        return null;
    }

    @Override
    public rx.Scheduler getIOScheduler() {
        return null;
    }
}
