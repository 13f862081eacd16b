package sg.cymeza.voicechat;

/**
 * Adds no behaviour; it only passes the subscribe callback to rx.y.
 */
public abstract class BaseSubscriber<T> extends rx.y<T>
{
    public BaseSubscriber(final rx.y.z onSubscribe) {
        super(onSubscribe);
    }
}
