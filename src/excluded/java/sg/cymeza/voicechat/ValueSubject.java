/*
 * Pairs a mutable public value with an rx.b built around ZeroValueCallback.
 */
package sg.cymeza.voicechat;

public final class ValueSubject<T> extends rx.b<T> {
    public T value;

    public ValueSubject() {
        super(new ZeroValueCallback());
    }
}
