package sg.cymeza.voicechat;

/** The capability CapabilityHolder stores: always on, as CapabilityHolder.isEnabled() reports. */
public final class ValueSupplierFactory implements ValueSupplier4 {
    @Override
    public boolean value() {
        return true;
    }
}
