package sg.cymeza.voicechat;

// 既是 R 的可观察对象，也是 T 的观察者
public abstract class MappedObservable<T, R> extends rx.Observable<R> implements rx.Observer<T> {
  /**
   * Passes onSubscribe straight to the superclass and adds no state.
   */
  public MappedObservable(rx.Observable.OnSubscribe onSubscribe) {
    super(onSubscribe);
  }
}
