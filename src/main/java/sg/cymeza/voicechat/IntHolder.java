/*
 * Immutable holder for one int, set once by the constructor.
 */
package sg.cymeza.voicechat;

public final class IntHolder {
    public final int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
