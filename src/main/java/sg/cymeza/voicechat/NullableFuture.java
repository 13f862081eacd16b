package sg.cymeza.voicechat;

import androidx.concurrent.futures.AbstractResolvableFuture;

/**
 * A future that can only resolve to null.
 */
public final class NullableFuture<V> extends AbstractResolvableFuture<V> {
  // Completing with an exception is not supported
  @Override
  public final boolean setException(Throwable throwable) {
    throw null;
  }

  // Always completes with null, whatever value is given
  @Override
  public final boolean set(V value) {
    return super.set((V) null);
  }
}
