/*
 * Single-method source of a name string.
 */
package sg.cymeza.voicechat;

public interface NameProvider {
    String getName();
}
