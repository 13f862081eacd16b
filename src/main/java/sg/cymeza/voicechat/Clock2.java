/*
 * Single-method interface that supplies the current time as a long.
 */
package sg.cymeza.voicechat;

public interface Clock2 {
    long now();
}
