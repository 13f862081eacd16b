/*
 * Passes each Callback7 result into one SourceMediatorLiveData target, using an integer mode to
 * pick which concrete update method receives the value.
 */
package sg.cymeza.voicechat;

public final class ConsumerAdapter6 implements Callback7 {

    // selects which LiveData type receives the value
    public final int mode;

    public final SourceMediatorLiveData target;

    public ConsumerAdapter6(SourceMediatorLiveData liveData, int i) {
        this.mode = i;
        this.target = liveData;
    }

    @Override // sg.cymeza.voicechat.Callback7
    public final void onResult(Object obj) {
        // Mode 0 casts the target to LiveDataMerger.MergedLiveData, and every other value,
        // negatives included, casts it to LiveDataWrapper, so a target of the other type throws
        // ClassCastException on the first result.
        switch (this.mode) {
            case 0:
                ((LiveDataMerger.MergedLiveData) this.target).update(obj);
                break;
            default:
                ((LiveDataWrapper) this.target).update(obj);
                break;
        }
    }
}
