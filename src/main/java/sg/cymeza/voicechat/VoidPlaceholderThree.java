/*
 * Empty final class with nothing inside it beyond the default constructor.
 */
package sg.cymeza.voicechat;

public final class VoidPlaceholderThree {
}
