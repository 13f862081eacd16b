/*
 * Marks a screen-flash pre-capture step as done: once the UI change is applied it logs this and
 * resolves the held completer with null.
 */
package sg.cymeza.voicechat;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class ScreenFlashCompletionListener2 implements ScreenFlashHandler.CompletionListener {

  public final CallbackToFutureAdapter.z completer;

  public ScreenFlashCompletionListener2(CallbackToFutureAdapter.z completer) {
    this.completer = completer;
  }

  @Override
  public void onCompleted() {
    Logger7.debug("Camera2CapturePipeline", "ScreenFlashTask#preCapture: UI change applied");
    completer.y(null);
  }
}
