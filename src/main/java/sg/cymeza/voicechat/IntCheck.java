/*
 * Declares a predicate that accepts or rejects a single int value.
 */
package sg.cymeza.voicechat;

public interface IntCheck {
    boolean test(int value);
}
