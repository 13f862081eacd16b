package sg.cymeza.voicechat;

public class NullSourceProvider {
    public static final NullSourceProvider INSTANCE = new NullSourceProvider();

    public rx.w getFallback() {
        return null;
    }

    public rx.w getDefault() {
        return null;
    }
}
