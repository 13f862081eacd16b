package sg.cymeza.voicechat;

/**
 * Mutable holder pairing a text string with an untyped value.
 */
public final class TextValue2 {
    public String text;
    public Object value;
}
