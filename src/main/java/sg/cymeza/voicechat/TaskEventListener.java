package sg.cymeza.voicechat;

import java.util.Map;

import sg.cymeza.voicechat.titan.nerv.task.Task;

/** Told of a nerv transfer's start, progress, statistics and outcome. */
public interface TaskEventListener {
    void OnStart(Task task);

    void OnProgress(Task task, byte state, long done, long total);

    void OnStatistics(Task task, Map<Integer, String> info);

    void OnCompleted(Task task);

    void OnError(Task task, int errCode);
}
