/*
 * A continuation that ignores the finished task and returns a completed task holding a new
 * ArrayList copy of the collection given at construction, taken when then runs.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ListCopyTask implements TaskContinuation {
    public final Collection pendingTasks;

    public ListCopyTask(List tasks) {
        this.pendingTasks = tasks;
    }

    @Override
    public final Object then(Task task) {
        ArrayList arrayList = new ArrayList<>();
        arrayList.addAll(this.pendingTasks);
        return Tasks.forResult(arrayList);
    }
}
