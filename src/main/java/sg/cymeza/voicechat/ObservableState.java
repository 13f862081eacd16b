/*
 * View model with two StateLiveData fields and a coroutine Job slot; the constructor passes
 * primaryState and null to emitValue after both are created.
 */
package sg.cymeza.voicechat;

public final class ObservableState extends BaseViewModel {

    public final StateLiveData primaryState;
    public final StateLiveData secondaryState;
    public kotlinx.coroutines.Job observer;

    public ObservableState() {
        super();
        this.primaryState = new StateLiveData();
        this.secondaryState = new StateLiveData();
        emitValue(this.primaryState, null);
    }
}
