/*
 * Single-method contract for objects that are torn down by calling dispose.
 */
package sg.cymeza.voicechat;

public interface Disposable {
    void dispose();
}
