/*
 * HTTP abstraction: either post a text body with headers, or download a URL into a DownloadTask.
 * Both report through a DownloadCallback3.
 */
package sg.cymeza.voicechat;

import java.util.Map;

import sg.cymeza.voicechat.webcache.download.DownloadTask;

public interface HttpRequestClient {
    void post(String ulr, String bodyText, Map<String, String> headers, DownloadCallback3 callback);

    void download(String url, DownloadTask task, DownloadCallback3 callback);
}
