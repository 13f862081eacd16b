package sg.cymeza.voicechat;

import java.io.File;

import okhttp3.Request;

/**
 * Asynchronous task that downloads a URL into a destination file.
 */
public final class DownloadTask extends AsyncResult {
    public final String url;

    public final File destination;

    /**
     * Parameter order is destination then URL, the reverse of the field order.
     */
    public DownloadTask(File destination, String url) {
        this.url = url;
        this.destination = destination;
    }

    @Override
    public final void run() {
        // The outer catch swallows every exception, including the rethrown URL error. A bad URL
        // therefore ends with only the failure notification.
        try {
            String url = this.url;
            File output = this.destination;
            Request request;
            try {
                request = new Request.Builder().url(url).build();
            } catch (IllegalArgumentException | NullPointerException e) {
                // An unusable URL is reported as a failed download before the error propagates.
                complete(this.destination.getAbsolutePath(), false);
                throw e;
            }
            // Enqueued asynchronously on the app's shared HTTP client; results reach the file
            // through FileDownloadCallback, not through this method.
            HttpUtils.httpClient().newCall(request).enqueue(new FileDownloadCallback(this, output));
        } catch (Exception e) {
        }
    }
}
