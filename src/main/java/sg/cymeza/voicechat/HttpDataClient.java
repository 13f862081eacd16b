/*
 * Moves bytes over two long-lived HTTP/1.1 requests. A sender thread posts queued chunks to the
 * upload URL, and a receiver thread reads the download URL's response body and hands each chunk to
 * the callback. connect() stores the headers and callback and starts both threads. write() only
 * adds to the sender's queue, and close() stops both threads, interrupts them and cancels the
 * download call. The headers map, the callback and each thread's stopped flag are shared between
 * the caller and the two workers. connect() must run before write(), because write() reads
 * senderThread's queue.
 */
package sg.cymeza.voicechat;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Protocol;

import sg.cymeza.voicechat.proxy.ExternalCallback;
import sg.cymeza.voicechat.proxy.ExternalClient;
import okhttp3.Call;

public final class HttpDataClient extends ExternalClient {
    public final HttpClient client;
    public ExternalCallback callback;
    public final String uploadUrl;
    public final byte[] initialData;
    public HashMap<String, String> headers;
    public ReceiverThread receiverThread;
    public SenderThread senderThread;
    public final String downloadUrl;
    /**
     * Only its length is read in this class: a non-empty array makes the receiver POST through
     * OctetStreamRequestBody, and an empty one makes it GET.
     */
    public final byte[] requestBody;
    public final AtomicBoolean closed = new AtomicBoolean(false);

    /**
     * Only HTTP/1.1 is allowed. The read timeout is Integer.MAX_VALUE ms, about 24.8 days, so a
     * stream that stays quiet for a long time is not cut off by the client.
     */
    public HttpDataClient(HttpClient.Builder httpClientBuilder, String firstService, byte[] argument, String second, byte[] cc) {
        ArrayList<Protocol> _protocolList = new ArrayList<>();
        _protocolList.add(Protocol.HTTP_1_1);
        httpClientBuilder.protocols(_protocolList);
        httpClientBuilder.readTimeout(Integer.MAX_VALUE, TimeUnit.MILLISECONDS);
        this.client = new HttpClient(httpClientBuilder);

        this.uploadUrl = firstService;
        this.initialData = argument;
        this.downloadUrl = second;
        this.requestBody = cc;
    }

    // Override -------------------------------------------------------------------------------------------------------------------------------------
    @Override
    public final void close() {
        // Sets stopped on both threads, interrupts them, drops outgoing chunks still queued and
        // cancels the download call in flight. Either thread is null if connect() never ran. The
        // call is cancelled because interrupting a thread does not wake it from a blocking socket
        // read.
        this.closed.set(true);
        if (this.senderThread != null) {
            senderThread.stopped = true;
            if (!senderThread.isInterrupted()) {
                senderThread.interrupt();
            }
            senderThread.queue.clear();
        }
        if (this.receiverThread != null) {
            receiverThread.stopped = true;
            if (!receiverThread.isInterrupted()) {
                receiverThread.interrupt();
            }
            // If the receiver has not stored its call yet, it sees stopped after creating the call
            // and cancels it itself.
            final Call _receiverCall = receiverThread.call;
            if (_receiverCall != null) {
                _receiverCall.cancel();
            }
        }


    }

    @Override
    public final boolean connect(HashMap<String, String> headers, ExternalCallback callback) {
        // The caller's map is kept and changed in place, so these fixed entries replace any keys
        // of the same name. Both worker threads later iterate this same map.
        this.headers = headers;
        this.headers.put("Content-Type", "application/octet-stream");
        this.headers.put("Connection", "Keep-Alive");
        this.headers.put("Accept-Encoding", "");
        this.headers.put("Accept-Language", "");
        this.headers.put("Accept", "*/*");

        this.callback = callback;
        // A second connect() starts no new threads; it only replaces the headers and callback that
        // the running threads read.
        if (this.senderThread == null) {
            this.senderThread = new SenderThread();
            this.senderThread.start();
        } else {
            Log.e("PR-DfClientImpl", "sender thread is already running");
        }

        if (this.receiverThread == null) {
            this.receiverThread = new ReceiverThread();
            this.receiverThread.start();
        } else {
            Log.e("PR-DfClientImpl", "receiver thread is already running");
        }

        return true;
    }

    @Override
    public final int writeBuffSize() {
        // Reports 0 whatever the queue holds.
        return 0;
    }

    @Override
    public final int write(byte[] data) {
        // A chunk is refused with 0 once more than 10 are waiting, so write() alone lets the queue
        // reach at most 11 chunks. For example, with 10 queued the chunk is accepted and
        // data.length is returned; with 11 queued, 0 is returned and nothing is queued.
        if (this.senderThread.queue.size() > 10) {
            return 0;
        }

        int dataLength = data.length;
        // The array is queued without copying.
        this.senderThread.queue.offer(data);
        return dataLength;
    }

    // Inner Classes --------------------------------------------------------------------------------------------------------------------------------
    public final class ReceiverThread extends Thread {
        // Properties -------------------------------------------------------------------------------------------------------------------------------
        public final HttpDataClient owner = HttpDataClient.this;
        /**
         * Set by close(). It is checked before the request starts, after the call is created and
         * on each pass of the read loop.
         */
        public boolean stopped = false;
        /**
         * Volatile so that close(), running on another thread, sees the call it must cancel.
         */
        private volatile Call call;

        // Override ---------------------------------------------------------------------------------------------------------------------------------
        @Override
        public final void run() {
            // Sends one request to downloadUrl with every header except keys that start with
            // "__cfg_", runs it synchronously and pumps the body until it ends, the thread is
            // interrupted or stopped is set. For GET, onConnected fires before the request is
            // sent; for POST it fires only after a successful response. Any exception ends the
            // thread after a log line, with no retry.
            if (stopped) {
                return;
            }

            final HttpDataClient _this = HttpDataClient.this;
            Log.d("PR-DfClientImpl", "receiveDataInThread(): " + HttpDataClient.this.headers);

            okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder().url(HttpDataClient.this.downloadUrl);
            for (Map.Entry<String, String> _e: HttpDataClient.this.headers.entrySet()) {
                // internal "__cfg_" entries are not sent as headers
                if (_e.getKey().startsWith("__cfg_")) {
                    continue;
                }
                requestBuilder.addHeader(_e.getKey(), _e.getValue());
            }

            if (HttpDataClient.this.requestBody.length > 0) {
                requestBuilder.method("POST", new OctetStreamRequestBody(this));
            } else {
                requestBuilder.get();

                if (HttpDataClient.this.callback != null) {
                    HttpDataClient.this.callback.onConnected();
                }
            }
            okhttp3.Response response = null;
            try {
                final Call _call = _this.client.newCall(requestBuilder.build());
                this.call = _call;
                // Covers close() running before call was assigned: close() had nothing to cancel,
                // so the call is cancelled here and execute() then fails with an IOException.
                if (this.stopped) {
                    _call.cancel();
                }
                response = _call.execute();
                if (response.isSuccessful()) {
                    if (_this.requestBody.length > 0) {
                        if (_this.callback != null) {
                            _this.callback.onConnected();
                        }
                    }

                    okhttp3.ResponseBody _responseBody = response.body();
                    // A successful response with no body returns at once; the finally block then
                    // skips close because body() is null.
                    if (_responseBody == null) {
                        return;
                    }

                    okio.BufferedSource _source = _responseBody.source();
                    pumpStream(_source);

                    try {
                        _responseBody.close();
                    } catch (Throwable _t) {
                        Log.w("PR-DfClientImpl", "responseBody.close fail:" + _t);
                    }
                } else {
                    Log.w("PR-DfClientImpl", "response not suc");
                }
            } catch (Throwable _t) {
                Log.w("PR-DfClientImpl", "downStream Response e:" + _t);
            } finally {
                // Closes the response on every exit path, including early returns from pumpStream.
                if (response != null && response.body() != null) {
                    response.close();
                }
            }
        }

        // Methods ----------------------------------------------------------------------------------------------------------------------------------
        public final void pumpStream(final okio.BufferedSource bufferedSource) throws java.io.IOException {
            // Each pass waits in exhausted() until at least one byte is buffered, copies exactly
            // the bytes buffered at that moment into a new array and passes it to onData. Chunk
            // sizes therefore follow what has arrived from the network, not any message framing:
            // if 300 bytes are buffered, one 300-byte array is delivered. The loop ends at end of
            // stream, on interruption or when stopped is set.
            Log.d("PR-DfClientImpl", "readStreamIntoMessageQueue");
            boolean isInterrupted;

            while ((isInterrupted = Thread.currentThread().isInterrupted()) == false && this.stopped == false) {
                final boolean exhausted = bufferedSource.exhausted();
                isInterrupted = Thread.currentThread().isInterrupted();
                if (exhausted || isInterrupted) {
                    Log.i("PR-DfClientImpl", "exhausted: " + exhausted + ", isInterrupted: " + isInterrupted);
                    break;
                }

                // exhausted() returned false, so the buffer holds at least one byte and len is at
                // least 1.
                int len = (int) bufferedSource.getBuffer().size();
                final byte[] byteArray = new byte[len];
                int offset = 0;
                while (offset < len && Thread.currentThread().isInterrupted() == false) {
                    // read() may return fewer bytes than asked for, so the loop advances offset
                    // until all len bytes are copied.
                    int _read = bufferedSource.read(byteArray, offset, len - offset);

                    if (_read == -1){
                        // EOF
                        return;
                    }
                    offset += _read;
                }

                // Reached only when the copy loop stopped on interruption before filling the
                // array; the partial chunk is dropped, not delivered.
                if (len != offset) {
                    Log.d("PR-DfClientImpl", "return length != offset length=" + len + " offset=" + offset);
                    return;
                }

                // The callback is read again on each pass, so a later connect() with a new
                // callback redirects delivery.
                if (HttpDataClient.this.callback != null) {
                    HttpDataClient.this.callback.onData(byteArray);
                }
            }
        }
    }

    public final class SenderThread extends Thread {
        // Properties -------------------------------------------------------------------------------------------------------------------------------
        public final LinkedBlockingQueue<byte[]> queue = new LinkedBlockingQueue<>();
        /**
         * Checked at the start of run(); close() also interrupts this thread and clears its queue.
         */
        public boolean stopped = false;

        // Override ---------------------------------------------------------------------------------------------------------------------------------
        @Override
        public final void run() {
            // Sends one POST to uploadUrl whose body is an UploadRequestBody built from this
            // thread. execute() blocks while that body is being written. The same "__cfg_" filter
            // as the receiver applies. The response is closed whether or not it succeeded, and
            // only a failure status is logged. Any exception is logged and the thread ends without
            // retry.
            if (this.stopped) {
                return;
            }

            Log.d("PR-DfClientImpl", "startHttpUpload threadName:" + Thread.currentThread());
            final UploadRequestBody requestBody = new UploadRequestBody(this);

            okhttp3.Request.Builder bd = new okhttp3.Request.Builder().url(HttpDataClient.this.uploadUrl);

            bd.method("POST", requestBody);
            for (Map.Entry<String, String> _e: HttpDataClient.this.headers.entrySet()) {
                // internal "__cfg_" entries are not sent as headers
                if (_e.getKey().startsWith("__cfg_")) {
                    continue;
                }
                bd.addHeader(_e.getKey(), _e.getValue());
            }
            bd.addHeader("Connection", "close");
            // Chunked transfer lets the body be streamed without a known length.
            bd.addHeader("Transfer-Encoding", "chunked");
            try {
                okhttp3.Request sendRequest = bd.build();
                Call call = HttpDataClient.this.client.newCall(sendRequest);
                okhttp3.Response httpResponse = call.execute();
                if (!httpResponse.isSuccessful()) {
                    Log.w("PR-DfClientImpl", "response:" + httpResponse.code());
                    httpResponse.close();
                } else {
                    httpResponse.close();
                }
            } catch (Throwable _t) {
                Log.w("PR-DfClientImpl", "upstream Response e:" + _t);
            }
            Log.d("PR-DfClientImpl", "startHttpUpload");
        }
    }
}
