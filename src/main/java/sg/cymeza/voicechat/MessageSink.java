/*
 * Callback interface, extending BaseCallbacks, receiving one message string per call.
 */
package sg.cymeza.voicechat;

public interface MessageSink extends BaseCallbacks {
    void onMessage(String message);
}
