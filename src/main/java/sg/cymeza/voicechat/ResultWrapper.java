/*
 * ObservableValue subclass that only passes its initial value to the parent.
 */
package sg.cymeza.voicechat;

public final class ResultWrapper<T> extends ObservableValue<T> {
    public ResultWrapper(Object obj) {
        super(obj);
    }
}
