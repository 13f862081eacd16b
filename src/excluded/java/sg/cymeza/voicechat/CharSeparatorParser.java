/*
 * A character parser over the given text that treats only the comma as a separator; the separator
 * is set in the constructor, not taken from the input.
 */
package sg.cymeza.voicechat;

public final class CharSeparatorParser extends CharParser.Base {
    public final char separator;

    public CharSeparatorParser(String input) {
        super(input);
        this.separator = ',';
    }

    @Override
    public final CharParser parseNext(CharParser parser) {
        throw null;
    }

    @Override
    public final boolean isSeparator(char c) {
        return c == separator;
    }
}
