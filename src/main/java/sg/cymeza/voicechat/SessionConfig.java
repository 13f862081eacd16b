package sg.cymeza.voicechat;

/** Receives the JSON pushes registered for one service name on the linkd connection. */
public interface SessionConfig {
    void onPush(String uri, String json);
}
