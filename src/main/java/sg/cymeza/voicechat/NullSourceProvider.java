package sg.cymeza.voicechat;

public class NullSourceProvider {
    public static final NullSourceProvider INSTANCE = new NullSourceProvider();

    public rx.Scheduler getFallback() {
        return null;
    }

    public rx.Scheduler getDefault() {
        return null;
    }
}
