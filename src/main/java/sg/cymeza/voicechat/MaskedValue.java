/*
 * Pairs a bit mask with a value through two int getters.
 */
package sg.cymeza.voicechat;

public interface MaskedValue {
    int getMask();

    int getValue();
}
