/*
 * Rx OnSubscribe that, for each subscriber, starts an image load for the stored name with -1 as
 * the second argument and delivers results through a BitmapPushSubscriber wrapping that
 * subscriber.
 */
package sg.cymeza.voicechat;

import rx.Subscriber;

public final class RequestCallAdapter implements rx.Observable.OnSubscribe {

  public final String eventName;

  public RequestCallAdapter(String eventName) {
    super();
    this.eventName = eventName;
  }

  @Override
  public final void call(Object subscriber) {
    BitmapPushSubscriber subscription;

    subscription = new BitmapPushSubscriber((Subscriber) subscriber);
    ImageLoader2.loadImage(eventName, -1, subscription);
  }
}
