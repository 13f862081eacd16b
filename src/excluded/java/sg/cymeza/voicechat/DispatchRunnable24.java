/*
 * Runs one of three unrelated actions, picked by kind, with target and payload cast to the types
 * that action needs: removing an observer wrapper from an observable's list, handing a runnable to
 * an executor, or replacing a wait-list dialog's list data and refreshing its adapter.
 */
package sg.cymeza.voicechat;

import androidx.camera.video.Recorder;

import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

import sg.dalvadex.live.micconnect.multi.dialog.AudienceWaitListDialog;

public final class DispatchRunnable24 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * @param kind 0 removes an observer wrapper, 1 runs a task on an executor,
     *             any other value updates the audience wait list
     */
    public DispatchRunnable24(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object payload = this.payload;
        Object target = this.target;

        // The casts are unchecked, so a target or payload of the wrong type for its kind fails
        // with ClassCastException when run. Any kind other than 0 or 1, negatives included, takes
        // the dialog branch.
        switch (kind) {
            case 0:
                ObservableValue4 observable = (ObservableValue4) target;
                ObservableValue4.ObserverWrapper wrapper = (ObservableValue4.ObserverWrapper) payload;
                observable.observers.remove(wrapper);
                break;
            case 1:
                Executor executor = (Executor) target;
                Runnable runnable = (Runnable) payload;
                Set<Recorder.State> set = Recorder.E;
                executor.execute(runnable);
                break;
            default:
                AudienceWaitListDialog audienceWaitListDialog = (AudienceWaitListDialog) target;
                List list = (List) payload;
                audienceWaitListDialog.memberData.listData = list;
                audienceWaitListDialog.adapter.notifyDataSetChanged();
                break;
        }
    }
}
