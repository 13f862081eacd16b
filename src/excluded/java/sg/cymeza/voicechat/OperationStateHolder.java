/*
 * Tracks an operation's state both as observable LiveData and through resultFuture. It starts as
 * IN_PROGRESS, and setState publishes each state and hands Success or Failure outcomes to the
 * future.
 */
package sg.cymeza.voicechat;

import androidx.lifecycle.MutableLiveData;

public final class OperationStateHolder implements WorkOperation {

    public final MutableLiveData<WorkOperation.State> stateLiveData = new MutableLiveData<>();
    public final androidx.work.impl.utils.futures.z<WorkOperation.State.Success> resultFuture = new androidx.work.impl.utils.futures.z<>();

    public OperationStateHolder() {
        WorkOperation.State initialState = IN_PROGRESS;
        setState(initialState);
    }

    public final void setState(WorkOperation.State state) {
        // MutableLiveData.setValue must run on the main thread, so the constructor and setState
        // carry the same requirement.
        stateLiveData.setValue(state);

        if (state instanceof WorkOperation.State.Success) {
            WorkOperation.State.Success success = (WorkOperation.State.Success) state;
            // Success goes to resultFuture.d and a Failure's exception to resultFuture.e. Other
            // states, such as IN_PROGRESS, only update the LiveData.
            resultFuture.d(success);
        } else if (state instanceof WorkOperation.State.Failure) {
            WorkOperation.State.Failure failure = (WorkOperation.State.Failure) state;
            resultFuture.e(failure.exception);
        }
    }
}
