package sg.cymeza.voicechat;

/** Supplies a value on request. */
public interface SupplyProvider {
    Object supply();
}
