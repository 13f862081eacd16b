package sg.cymeza.voicechat;

import java.io.InputStream;
import java.util.Map;

/** The outcome of a web-cache HTTP request: the status, headers and unread body, or an error code and message. */
public interface DownloadCallback3 {
    void onResponse(int code, Map<String, String> headers, InputStream body);

    void onFailure(int errorCode, String message);
}
