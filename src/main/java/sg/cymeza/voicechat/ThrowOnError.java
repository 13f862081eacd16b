package sg.cymeza.voicechat;

/** Error handler of a background task that rethrows the failure instead of swallowing it. */
public final class ThrowOnError implements ValueConsumer<Throwable> {
    @Override
    public void accept(Throwable error) {
        if (error instanceof RuntimeException) {
            throw (RuntimeException) error;
        }
        throw new RuntimeException(error);
    }
}
