package sg.cymeza.voicechat.core.task;

import java.util.concurrent.Callable;

/** A unit of work that computes a result, run by the task executors. */
public interface Task2<R> extends Callable<R> {
}
