package sg.cymeza.voicechat;

/**
 * Declares no methods.
 */
public interface MarkerInterface5 {
}
