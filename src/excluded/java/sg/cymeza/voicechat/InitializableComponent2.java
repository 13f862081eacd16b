/*
 * Base for components of a MeasurementService that start at most once. Construction bumps the
 * service's registered count. initialize throws if initialized is already set, and
 * checkInitialized throws until it is set.
 */
package sg.cymeza.voicechat;

public abstract class InitializableComponent2 extends ContextComponent {
    public boolean initialized;

    public InitializableComponent2(MeasurementService service) {
        super(service);
        ((MeasurementService) delegate).registeredComponentCount++;
    }

    public abstract boolean canInitialize();
    public final void checkInitialized() {
        if (initialized) {
            return;
        }

        throw new IllegalStateException("Not initialized");
    }

    public final void initialize() {
        if (initialized) {
            throw new IllegalStateException("Can\'t initialize twice");
        }

        if (!this.canInitialize()) {
            ((MeasurementService) delegate).initializedComponentCount.incrementAndGet();
            this.initialized = true;
        }
    }
}
