/*
 * Fetches one URL over HTTP on whatever thread runs it and posts the outcome to the client's
 * executor as a FetchResult. run first checks the host's executor is ready and active, then opens
 * and configures an HttpURLConnection, then reads the status code, headers and body. Every exit
 * from the two try blocks goes through deliverResult, so the callback gets the code, exception,
 * body and headers it has, even before a non-IO throwable is rethrown. The connection is
 * disconnected after the read phase whether the read succeeds or fails.
 */
package sg.cymeza.voicechat;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

public final class HttpFetchTask implements Runnable {
    public final HttpBodyReader client;
    public final URL url;
    public final FetchCallback callback;

    public HttpFetchTask(HttpBodyReader httpClient, String userVid, URL requestUrl, FetchCallback responseCallback) {
        this.client = httpClient;
        // userVid is only checked here and is not stored.
        ArgumentChecks.checkString(userVid);
        this.url = requestUrl;
        this.callback = responseCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ServiceExecutor serviceExecutor = ((MeasurementService) this.client.host).executor;
        // These checks run outside the try blocks, so a failure here propagates without any result
        // being posted.
        MeasurementService.ensureReady(serviceExecutor);
        serviceExecutor.verifyActive();
        // Stays 0 when the failure comes before getResponseCode returns, so 0 means no status was
        // received.
        int responseCode = 0;
        Map<String, List<String>> headerFields = null;
        HttpURLConnection httpURLConnection;
        try {
            URL url = this.url;
            // Empty lock only to synchronize with other users of this monitor
            synchronized (Singletons.class) {
            }
            URLConnection urlConnection = url.openConnection();
            if (!(urlConnection instanceof HttpURLConnection)) {
                throw new IOException("Failed to obtain HTTP connection");
            }
            httpURLConnection = (HttpURLConnection) urlConnection;
            // setDefaultUseCaches changes the default for URLConnections created later, not only
            // for this one.
            httpURLConnection.setDefaultUseCaches(false);
            // Connect may take up to 60 seconds, and each read may block up to 61 seconds.
            httpURLConnection.setConnectTimeout(60000);
            httpURLConnection.setReadTimeout(61000);
            // Redirects are not followed, so a 3xx code and its headers reach the callback
            // unchanged.
            httpURLConnection.setInstanceFollowRedirects(false);
            httpURLConnection.setDoInput(true);
        } catch (IOException ioException) {
            // An IOException while opening or configuring is reported with code 0, no body and no
            // headers.
            deliverResult(responseCode, ioException, null, null);
            return;
        } catch (Throwable th) {
            // Other throwables are reported with a null exception, then rethrown to the thread's
            // runner.
            deliverResult(responseCode, null, null, null);
            throw th;
        }
        byte[] readBody;
        try {
            responseCode = httpURLConnection.getResponseCode();
            headerFields = httpURLConnection.getHeaderFields();
            // The body is read last, so a failure while reading it still reports the code and
            // headers already obtained.
            readBody = HttpBodyReader.readBody(httpURLConnection);
        } catch (IOException ioException) {
            httpURLConnection.disconnect();
            deliverResult(responseCode, ioException, null, headerFields);
            return;
        } catch (Throwable th) {
            httpURLConnection.disconnect();
            deliverResult(responseCode, null, null, headerFields);
            throw th;
        }
        httpURLConnection.disconnect();
        deliverResult(responseCode, null, readBody, headerFields);
    }

    /**
     * Packs the values and this task into a FetchResult and posts it to the client's executor.
     * body is non-null only on success, and exception is null both on success and for non-IO
     * throwables.
     */
    public final void deliverResult(int responseCode, IOException exception, byte[] body, Map headers) {
        ServiceExecutor serviceExecutor = this.client.getExecutor();
        FetchResult fetchResult = new FetchResult();
        fetchResult.task = this;
        fetchResult.responseCode = responseCode;
        fetchResult.exception = exception;
        fetchResult.body = body;
        fetchResult.headers = headers;
        serviceExecutor.post(fetchResult);
    }
}
