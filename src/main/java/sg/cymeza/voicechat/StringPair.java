/*
 * Immutable holder for a name and a value, both strings.
 */
package sg.cymeza.voicechat;

public final class StringPair {
    public final String name;
    public final String value;

    public StringPair(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
