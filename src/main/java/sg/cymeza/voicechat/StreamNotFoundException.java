package sg.cymeza.voicechat;

/** Thrown when a cached file's stream cannot be opened; the cache lookup then counts as a miss. */
public final class StreamNotFoundException extends RuntimeException {
    public StreamNotFoundException(Throwable cause) {
        super(cause);
    }
}
