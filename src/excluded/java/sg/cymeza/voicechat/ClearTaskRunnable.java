/*
 * On run, asks the holder's MeasurementService task handler to clear the task for sessionId, then
 * sets the holder's pending field to null.
 */
package sg.cymeza.voicechat;

public final class ClearTaskRunnable implements Runnable {
    public final SessionHolder holder;
    public final long sessionId;

    public ClearTaskRunnable(SessionHolder holder, long sessionId) {
        this.holder = holder;
        this.sessionId = sessionId;
    }

    @Override
    public final void run() {
        SessionHolder holder = this.holder;
        ((MeasurementService) holder.service).getTaskHandler().clearTask(this.sessionId);
        holder.pending = null;
    }
}
