package sg.cymeza.voicechat;

// Rethrows a non-null Throwable wrapped in a RuntimeException.
public final class ThrowingConsumer implements ValueConsumer {
    @Override
    public final void accept(Object obj) {
        // Null means no error and returns quietly. Non-null is wrapped as unchecked.
        Throwable th = (Throwable) obj;
        if (th != null) {
            throw new RuntimeException(th);
        }
    }
}
