/*
 * Subscriber that passes each item, the error and the completion straight to a
 * DelegatingSubscriber that wraps the downstream subscriber given at construction.
 */
package sg.cymeza.voicechat;

public final class ForwardingSubscriber2<T> extends ChainedSubscriber<T> {

  public final DelegatingSubscriber<T> delegate;

  public ForwardingSubscriber2(ChainedSubscriber<? super T> subscriber) {
    super(subscriber, true);
    this.delegate = new DelegatingSubscriber<>(subscriber);
  }

  @Override
  public final void onCompleted() {
    delegate.onCompleted();
  }

  @Override
  public final void onError(Throwable e) {
    delegate.onError(e);
  }

  @Override
  public final void onNext(T nxt) {
    delegate.onNext(nxt);
  }
}
