/*
 * ObservableValue3 specialised to hold a Disposable2, with no added members.
 */
package sg.cymeza.voicechat;

public final class DisposableObservableValue extends ObservableValue3<Disposable2> {
}
