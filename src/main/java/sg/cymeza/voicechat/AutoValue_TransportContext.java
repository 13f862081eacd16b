package sg.cymeza.voicechat;

import com.google.android.datatransport.Priority;

/**
 * The value class behind {@link TransportContext}: a backend name, optional extras and a priority.
 */
final class AutoValue_TransportContext extends TransportContext {
    private final String backendName;
    private final byte[] extras;
    private final Priority priority;

    private AutoValue_TransportContext(String backendName, byte[] extras, Priority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    @Override
    public String getBackendName() {
        return backendName;
    }

    @Override
    public byte[] getExtras() {
        return extras;
    }

    @Override
    public Priority getPriority() {
        return priority;
    }

    static final class Builder extends TransportContext.Builder {
        private Priority priority;

        /** A null priority throws, as the context always carries one. */
        public Builder setPriority(Priority priority) {
            if (priority == null) {
                throw new NullPointerException("Null priority");
            }
            this.priority = priority;
            return this;
        }
    }
}
