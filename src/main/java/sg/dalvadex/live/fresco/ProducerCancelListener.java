/*
 * Cancels an in-flight HTTP call when the image producer requests cancellation. Off the main
 * thread it cancels directly; on the main thread it hands the cancel to the client's dispatcher
 * executor, so the main thread never calls cancel itself.
 */
package sg.dalvadex.live.fresco;

import android.os.Looper;

import okhttp3.Call;
import sg.cymeza.voicechat.EmptyCallback;
import sg.cymeza.voicechat.HttpClient;

public final class ProducerCancelListener extends EmptyCallback {
  public final Call call;
  public final HttpClient httpClient;

  public ProducerCancelListener(Call call, HttpClient httpClient) {
    this.call = call;
    this.httpClient = httpClient;
  }

  @Override
  public final void onCancellationRequested() {
    if (Looper.myLooper() != Looper.getMainLooper()) {
      this.call.cancel();
      return;
    }
    // On the main thread the cancel is handed to the client's dispatcher executor
    this.httpClient.dispatcher.executorService().execute(new Runnable() {
      @Override
      public final void run() {
        ProducerCancelListener.this.call.cancel();
      }
    });
  }
}
