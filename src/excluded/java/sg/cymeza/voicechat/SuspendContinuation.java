/*
 * Continuation for MultiRoomThemeViewModel2.fetchData. It keeps the resumed value, a label and
 * spilled locals, so that a suspended fetchData call can resume through the same method.
 */
package sg.cymeza.voicechat;

import java.util.List;

public final class SuspendContinuation extends CoroutineContinuation {
    public Object result;
    public int label;
    public List spilledList;
    public Object spilledObject;
    public final MultiRoomThemeViewModel2 viewModel;

    public SuspendContinuation(MultiRoomThemeViewModel2 multiRoomThemeViewModel2, CoroutineCallback<? super SuspendContinuation> callback) {
        super((CoroutineCallback) callback);
        this.viewModel = multiRoomThemeViewModel2;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // The sign bit of label is set while the lower bits are kept. fetchData is then re-entered
        // with this continuation and the literal arguments 0, 0 and null.
        this.label |= Integer.MIN_VALUE;
        return MultiRoomThemeViewModel2.fetchData(this.viewModel, 0, 0, null, this);
    }
}
