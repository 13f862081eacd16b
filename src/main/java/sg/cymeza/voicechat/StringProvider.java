package sg.cymeza.voicechat;

/**
 * Supplies a single string through getText for callers needing one.
 */
public interface StringProvider {
    String getText();
}
