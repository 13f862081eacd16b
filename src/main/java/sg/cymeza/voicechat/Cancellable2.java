/*
 * Single-method contract for something whose work can be cancelled.
 */
package sg.cymeza.voicechat;

public interface Cancellable2 {
    void cancel();
}
