/*
 * Source of a single value of unspecified type, returned by getValue.
 */
package sg.cymeza.voicechat;

public interface ValueSource {
    Object getValue();
}
