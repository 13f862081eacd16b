/*
 * Supplies a new StatsProvider on every call to get.
 */
package sg.cymeza.voicechat;

public final class StatsProviderSupplier implements ValueSupplier {
    @Override
    public final Object get() {
        return new StatsProvider();
    }
}
