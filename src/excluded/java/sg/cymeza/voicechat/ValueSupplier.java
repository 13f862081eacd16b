package sg.cymeza.voicechat;

/**
 * Single-method source of a SupplierResult.
 */
public interface ValueSupplier {
    SupplierResult getValue();
}
