package sg.cymeza.voicechat;

import java.util.HashMap;

import sg.cymeza.voicechat.titan.nerv.task.Task;

/**
 * Each method is implemented by the service side; headers are keyed by numeric ids.
 */
public interface ServiceBridge {

    Object getState();

    NervInputStream createSession(String uri, HashMap<Integer, String> headers);

    /** A GET of url through the bridge: the session's stream carries the response body. */
    default NervInputStream request(String url, HashMap<Integer, String> headers) {
        return createSession(url, headers);
    }

    Task submitTask(DownloadRequest3 request);

    ClientSingleton getConfig();

    void updateHeaders(HashMap<Short, String> headers);

    void setEnabled(boolean enabled);
}
