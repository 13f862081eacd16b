/*
 * Wraps one string and returns it unchanged as its label.
 */
package sg.cymeza.voicechat;

public final class TextValue extends Labeled {
    public final String value;

    public TextValue(String value) {
        this.value = value;
    }

    @Override
    public final String getLabel() {
        return this.value;
    }
}
