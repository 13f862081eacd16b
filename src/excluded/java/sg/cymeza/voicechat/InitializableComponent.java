package sg.cymeza.voicechat;

/** Abstract base class for class which has a lifecycle which must be initialized before use. */
public abstract class InitializableComponent extends MeasurementComponent {

    /**
     * Set only after onInitialize returns.
     */
    public boolean initialized;

    public InitializableComponent(com.google.android.gms.measurement.internal.b b) {
        super(b);
        service.E++;
    }

    /** Throws unless the component has been initialized. */
    public final void requireInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    /** Initializes the component. May only be called once. */
    public final void initialize() {
        if (initialized)
            throw new IllegalStateException("Can't initialize twice");
        // If onInitialize throws, the component stays uninitialized and initialize can be called
        // again. Its return value is ignored.
        onInitialize();
        service.F++;
        initialized = true;
    }

    /** Runs the component's own initialization. */
    public abstract boolean onInitialize();
}
