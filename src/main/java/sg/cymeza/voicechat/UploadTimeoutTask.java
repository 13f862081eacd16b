package sg.cymeza.voicechat;

import sg.cymeza.voicechat.nerv.TaskState;
import sg.cymeza.voicechat.titan.nerv.task.TaskImpl;

/** Gives up a upload that is still waiting or running when its timeout comes. */
public final class UploadTimeoutTask implements Runnable {
    public final NervController controller;
    public final TaskImpl task;

    public UploadTimeoutTask(NervController controller, TaskImpl task) {
        this.controller = controller;
        this.task = task;
    }

    @Override
    public final void run() {
        TaskState state = task.getTaskInfo().getState();
        if (state == TaskState.RUNNING || state == TaskState.WAITING || state == TaskState.PAUSED) {
            controller.logger.LogI("NervController", "upload timeout after " + task.timeoutSeconds + "s, tag=" + task.tag);
            NervController.cancelTask(controller, task, false, false);
        }
    }
}
