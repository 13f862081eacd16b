/*
 * Runs when a detection step times out: if the host activity's exit dialog exists and is showing,
 * the step runs scheduleHide to repeat the detection; otherwise the step shows its exit dialog.
 */
package sg.cymeza.voicechat;

import androidx.core.app.CompatDialogFragment;
import sg.dalvadex.live.ui.VerifyProcessActivity;

/**
 * 检测超时结束后的任务
 */
public final class DetectTimeoutTask implements Runnable {
    public final BaseDetectStep step;

    public DetectTimeoutTask(BaseDetectStep baseDetectStep) {
        this.step = baseDetectStep;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BaseDetectStep step = this.step;
        VerifyProcessActivity detectState = step.getHost();

        CompatDialogFragment leaveDialog = detectState.getExitDialog();
        if (leaveDialog != null && leaveDialog.isShow()) {
            LogFacade.debug("BaseDetectStep", "timeoutTask: 当前检测超时但是此时正在展示询问是否离开认证的对话框，重新执行一遍检测");
            step.scheduleHide();
        } else {
            step.showExitDialog();
        }
    }
}
