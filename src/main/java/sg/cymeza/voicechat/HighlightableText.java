package sg.cymeza.voicechat;

// An item with text and a highlight flag.
public interface HighlightableText {
    String getText();

    /**
     * Flag paired with getText; the interface itself sets no default value.
     */
    boolean getHighlight();
}
