/*
 * Callback interface that hands one boolean result to its implementer.
 */
package sg.cymeza.voicechat;

public interface BooleanCallback2 {
    void onResult(boolean value);
}
