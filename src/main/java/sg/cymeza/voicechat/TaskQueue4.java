/*
 * Pairs the given ThreadPoolExecutor, kept as a plain Executor, with a new empty SimpleArrayMap
 * for tasks.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

public final class TaskQueue4 {
    public final Executor executor;
    public final SimpleArrayMap taskMap;

    public TaskQueue4(ThreadPoolExecutor executor) {
        this.executor = executor;
        this.taskMap = new SimpleArrayMap();
    }
}
