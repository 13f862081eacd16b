/*
 * Single-method callback that receives one boolean result.
 */
package sg.cymeza.voicechat;

public interface BooleanCallback {
    void onResult(boolean flag);
}
