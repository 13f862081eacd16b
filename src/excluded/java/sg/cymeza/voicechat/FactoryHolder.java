/*
 * Shares one MeasurementConsentConfig, created with the INSTANCE singleton, through a Guava
 * Suppliers.ofInstance supplier. That supplier hands back the same object on every get, cast to
 * ConsentConfig.
 */
package sg.cymeza.voicechat;

import com.google.common.base.Suppliers;

public final class FactoryHolder implements Supplier2 {
    public static final FactoryHolder INSTANCE = new FactoryHolder();
    public final com.google.common.base.Supplier supplier;

    public FactoryHolder() {
        MeasurementConsentConfig measurementConsentConfig = new MeasurementConsentConfig();
        this.supplier = Suppliers.ofInstance(measurementConsentConfig);
    }

    @Override
    public final Object get() {
        return (ConsentConfig) supplier.get();
    }
}
