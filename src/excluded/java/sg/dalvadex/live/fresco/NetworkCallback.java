/*
 * Receives the asynchronous HTTP result for one image fetch. It stamps the response time, records
 * a partial-content range when the server returns one, and hands the body stream to the
 * stat-wrapping consumer. Non-2xx codes and thrown exceptions are routed to
 * OkHttpNetworkFetcher.handleFailure, and the body is closed on every path.
 */
package sg.dalvadex.live.fresco;

import android.os.SystemClock;

import java.io.IOException;
import java.io.InputStream;

import sg.cymeza.voicechat.BaseNetworkFetcher;
import sg.cymeza.voicechat.ByteRange;
import okhttp3.Call;
import sg.cymeza.voicechat.HttpCallback;
import sg.cymeza.voicechat.HttpResponse;
import sg.cymeza.voicechat.ImageNetworkFetcher;
import sg.cymeza.voicechat.ResponseBody;

public final class NetworkCallback implements HttpCallback {
  public final FrescoConfig.OkHttpNetworkFetcher fetcher;
  public final BaseNetworkFetcher.NetFetchState fetchContext;
  public final ImageNetworkFetcher.StreamCallback consumer;

  public NetworkCallback(
      FrescoConfig.OkHttpNetworkFetcher fetcher, BaseNetworkFetcher.NetFetchState fetchContext, StatCallbackWrapper consumer) {
    this.fetcher = fetcher;
    this.fetchContext = fetchContext;
    this.consumer = consumer;
  }

  @Override
  public final void onFailure(Call call, IOException exception) {
    // A transport failure has no response, so null is passed and the failure is marked as having
    // no response.
    FrescoConfig.OkHttpNetworkFetcher.handleFailure(this.fetcher, call, exception, this.consumer, null);
  }

  @Override
  public final void onResponse(Call call, HttpResponse response) {
    FrescoConfig.OkHttpNetworkFetcher fetcher = this.fetcher;
    ImageNetworkFetcher.StreamCallback consumer = this.consumer;
    long responseTime = SystemClock.elapsedRealtime();
    BaseNetworkFetcher.NetFetchState fetchState = this.fetchContext;
    fetchState.responseTime = responseTime;
    ResponseBody body = response.body;
    try {
      if (response.isSuccessful()) {
        long contentLength;
        String headerValue = response.header("Content-Range");
        ByteRange byteRange = ByteRange.parse(headerValue);
        if (byteRange != null) {
          boolean noBytes;
          // A range from 0 to Integer.MAX_VALUE covers the whole resource, so it is not treated as
          // partial content.
          if (byteRange.start == 0 && byteRange.end == Integer.MAX_VALUE) {
            noBytes = true;
          } else {
            noBytes = false;
          }
          // Only a 206 with a real sub-range stores the range and sets streamState to 8 on the
          // fetch state.
          if (!noBytes && response.code == 206) {
            fetchState.byteRange = byteRange;
            fetchState.streamState = 8;
          }
        }
        contentLength = body.contentLength();
        // contentLength returns -1 when the length is unknown; that is clamped to 0 before being
        // passed on.
        if (contentLength < 0) {
          contentLength = 0L;
        }
        InputStream stream = body.byteStream();
        int intLength = (int)contentLength;
        // onStream runs synchronously. The consumer must finish reading before it returns, because
        // the finally block closes the body right after.
        consumer.onStream(stream, intLength);
      } else {
        // A non-2xx code goes through handleFailure with the response, so its scheme and status
        // are recorded on the throwable.
        IOException ex = new IOException("Unexpected HTTP code " + response);
        FrescoConfig.OkHttpNetworkFetcher.handleFailure(fetcher, call, ex, consumer, response);
      }
    } catch (Exception e) {
      FrescoConfig.OkHttpNetworkFetcher.handleFailure(fetcher, call, e, consumer, response);
    } finally {
      // The body is closed after success, after a non-2xx code and after an exception alike.
      body.close();
    }
  }
}
