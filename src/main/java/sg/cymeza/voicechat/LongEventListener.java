/*
 * Single-method callback taking an int error code and a long value.
 */
package sg.cymeza.voicechat;

public interface LongEventListener {
    void onEvent(int err, long rate);
}
