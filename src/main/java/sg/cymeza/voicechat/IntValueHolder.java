/*
 * Carries a single immutable int as an OptionSet option value.
 */
package sg.cymeza.voicechat;

public final class IntValueHolder implements OptionSet.Option {
    public final int value;

    public IntValueHolder(int value) {
        this.value = value;
    }
}
