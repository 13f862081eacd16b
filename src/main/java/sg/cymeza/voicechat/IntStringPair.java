/*
 * Immutable holder pairing an int code with a string label.
 */
package sg.cymeza.voicechat;

public final class IntStringPair {
    public final int code;
    public final String label;

    public IntStringPair(int code, String label) {
        this.code = code;
        this.label = label;
    }
}
