/*
 * Declares the receiving side of a channel: suspending receives that report through a completion
 * callback, a non-blocking poll, async iteration, a receive-catching select clause, a closed check
 * and cancellation.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.CancellationException;

/**
 * A receiver's view of a channel: receiving, polling, iterating and cancelling.
 */
public interface ChannelReceiver<E> {

  Object receiveValue(CoroutineCallback<? super E> $completion);

  public Object receiveCatchingValue(CoroutineCallback<? super ReceiveResult<? extends E>> $completion);

  public Object pollValue();
  public AsyncIterator<E> iterator();


  public QueryCallback<ReceiveResult<E>> selectOnReceiveCatching();

  public boolean isClosedForReceive();

  public void cancelChannel(CancellationException cause);

}
