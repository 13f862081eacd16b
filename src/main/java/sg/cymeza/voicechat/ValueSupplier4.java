package sg.cymeza.voicechat;

/** A capability flag held by CapabilityHolder; supply() gives value() boxed. */
public interface ValueSupplier4 {
    boolean value();

    default Object supply() {
        return value();
    }
}
