package sg.cymeza.voicechat;

/** The check CachedSupplier holds; no flag source in the tree turns it on, so it stays off. */
public final class ValidityCheckFactory implements ValidityCheck {
    @Override
    public boolean isValid() {
        return false;
    }
}
