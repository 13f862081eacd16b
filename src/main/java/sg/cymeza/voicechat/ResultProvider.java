/*
 * Single-method source of a ResultListener4, obtained by calling provide().
 */
package sg.cymeza.voicechat;

public interface ResultProvider {
    ResultListener4 provide();
}
