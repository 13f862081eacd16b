/*
 * Subclass of NonNullLiveData that declares setValue and postValue public and final, each
 * forwarding the value unchanged to the superclass.
 */
package sg.cymeza.voicechat;

public final class PassthroughObserver<T> extends NonNullLiveData<T> {
    public PassthroughObserver() {
        super(null);
        throw null;
    }

    @Override
    public final void setValue(T t) {
        super.setValue(t);
    }

    @Override
    public final void postValue(T t) {
        super.postValue(t);
    }

    public PassthroughObserver(T value) {
        super(value);
    }
}
