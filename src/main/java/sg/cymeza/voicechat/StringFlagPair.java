/*
 * Immutable holder pairing a string with a boolean flag.
 */
package sg.cymeza.voicechat;

public final class StringFlagPair {
    public final String text;
    public final boolean flag;

    public StringFlagPair(String text, boolean flag) {
        this.text = text;
        this.flag = flag;
    }
}
