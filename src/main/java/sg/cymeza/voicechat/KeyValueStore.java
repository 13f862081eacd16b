package sg.cymeza.voicechat;

/** Receives the messages that web pages send to the native js bridge. */
public interface KeyValueStore {
    void put(String message, JsBridgeWebInterface callback);

    String get(String message);
}
