package sg.cymeza.voicechat;

/**
 * Wraps any source in a WrappedSource; the input must be an Observable.OnSubscribe.
 */
public final class WrapSourceMapper implements ValueMapper {
    @Override
    public final Object call(Object obj) {
        rx.Observable.OnSubscribe source = (rx.Observable.OnSubscribe) obj;
        return new WrappedSource<>(source);
    }
}
