/*
 * Callback pair for a streamed download: either a failure code with a message, or a response code
 * with headers and a body stream.
 */
package sg.cymeza.voicechat;

import java.io.InputStream;
import java.util.Map;

public interface DownloadStreamCallback {
    void onFailure(int code, String message);

    void onResponse(int code, Map<String, String> headers, InputStream body);
}
