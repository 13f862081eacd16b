package sg.cymeza.voicechat;

/** Completion signal source: its listeners are told once the awaited work completes. */
public final class CompletionSource {
    public static final CompletionSource INSTANCE = new CompletionSource();

    /** Told when the awaited work completes. */
    public interface Listener {
        void onCompleted();
    }

    private CompletionSource() {
    }
}
