package sg.cymeza.voicechat;

/**
 * Adds no behaviour; it only passes the subscribe callback to Observable.
 */
public abstract class BaseSubscriber<T> extends rx.Observable<T>
{
    public BaseSubscriber(final rx.Observable.OnSubscribe onSubscribe) {
        super(onSubscribe);
    }
}
