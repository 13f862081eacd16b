/*
 * Single-method source of an int count.
 */
package sg.cymeza.voicechat;

public interface CountSource {
    int count();
}
