/*
 * Deferred error delivery for an encoder: it keeps the code, message and cause, and when run,
 * wraps them in an EncodeException handed to the listener.
 */
package sg.cymeza.voicechat;

import androidx.camera.video.internal.encoder.EncodeException;

public final class EncodeErrorNotifier implements Runnable {

  public final EncoderCallback2 listener;
  public final int errorCode;
  public final String message;
  public final Throwable cause;

  public EncodeErrorNotifier(EncoderCallback2 listener, int errorCode, String message,
      Throwable cause) {
    this.listener = listener;
    this.errorCode = errorCode;
    this.message = message;
    this.cause = cause;
  }

  @Override
  public void run() {
    // A new exception is built on each run, so running twice delivers two separate instances.
    listener.onEncodeError(new EncodeException(errorCode, message, cause));
  }
}
