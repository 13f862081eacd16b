/*
 * Holds a nested callback interface that receives a single int value.
 */
package sg.cymeza.voicechat;

public interface IntListenerHolder {
    interface IntListener {
        void onValue(int value);
    }
}
