package sg.cymeza.voicechat;

public final class PassthroughObserver<T> extends NonNullLiveData<T> {
    /**
     * The no-argument constructor always throws a NullPointerException; only the value constructor
     * yields an instance.
     */
    public PassthroughObserver() {
        super(null);
        throw null;
    }

    @Override
    public final void onNext(T t) {
        super.onNext(t);
    }

    @Override
    public final void onError(T t) {
        super.onError(t);
    }

    public PassthroughObserver(Object value) {
        super(value);
    }
}
