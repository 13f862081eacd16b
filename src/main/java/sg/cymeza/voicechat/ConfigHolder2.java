/*
 * Holds one Span, given at construction, in a final field.
 */
package sg.cymeza.voicechat;

public final class ConfigHolder2 {
    public final Span config;

    public ConfigHolder2(Span span) {
        this.config = span;
    }
}
