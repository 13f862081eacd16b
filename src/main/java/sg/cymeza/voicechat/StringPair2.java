/*
 * Immutable pair of two strings, both fixed by the constructor.
 */
package sg.cymeza.voicechat;

public final class StringPair2 {
    public final String first;
    public final String second;

    public StringPair2(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
