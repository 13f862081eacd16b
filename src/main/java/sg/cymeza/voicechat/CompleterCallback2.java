/*
 * Bridges a ResultCallback9 to a CallbackToFutureAdapter completer: a success value goes through
 * the mapper and is set on the future, and a failure is set as its exception.
 */
package sg.cymeza.voicechat;

import androidx.annotation.Nullable;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class CompleterCallback2 implements ResultCallback9<Object> {
  public final Mapper mapper;
  public final CallbackToFutureAdapter.Completer completer;

  /**
   * The mapper is always FutureUtils.IDENTITY; only the completer varies.
   */
  public CompleterCallback2(CallbackToFutureAdapter.Completer completer) {
    Mapper defaultMapper = FutureUtils.IDENTITY;
    this.completer = completer;
    this.mapper = defaultMapper;
  }

  @Override
  public void onSuccess(@Nullable Object result) {
    // If the mapper throws, the future fails with that throwable, so the completer is still
    // resolved exactly once.
    try {
      completer.set(mapper.apply(result));
    } catch (Throwable t) {
      completer.setException(t);
    }
  }

  @Override
  public void onFailure(Throwable t) {
    completer.setException(t);
  }
}
