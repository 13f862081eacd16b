package sg.cymeza.voicechat;

/**
 * Emits a boxed 0 to each subscriber without completing.
 */
public final class ZeroValueCallback implements rx.Observable.OnSubscribe {
   public final Object value;

   public ZeroValueCallback() {
      this.value = 0;
   }

   @Override
   public final void call(Object subscriber) {
      ((rx.Subscriber) subscriber).onNext(this.value);
   }
}
