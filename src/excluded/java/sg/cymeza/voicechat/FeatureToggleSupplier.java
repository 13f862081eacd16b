/*
 * Serves a FeatureToggle through a shared instance whose Guava supplier holds the single
 * FeatureToggleProvider built in the constructor.
 */
package sg.cymeza.voicechat;

import com.google.common.base.Suppliers;

public final class FeatureToggleSupplier implements ValueSupplier {
    public static final FeatureToggleSupplier INSTANCE = new FeatureToggleSupplier();
    public final com.google.common.base.Supplier gStoredToggle;

    public FeatureToggleSupplier() {
        FeatureToggleProvider provider = new FeatureToggleProvider();
        gStoredToggle = Suppliers.ofInstance(provider);
    }

    @Override
    public final Object get() {
        // Each call returns that same provider object, cast to FeatureToggle.
        return (FeatureToggle) this.gStoredToggle.get();
    }
}
