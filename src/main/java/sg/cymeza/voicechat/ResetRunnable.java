/*
 * Clears the scheduler's pending delayTask. It then has the outer StatHttpSender reload its stat
 * cache using delaySendTime and try to send content.
 */
package sg.cymeza.voicechat;

public final class ResetRunnable implements Runnable {
    public final StatHttpSender.DelaySendScheduler holder;

    public ResetRunnable(StatHttpSender.DelaySendScheduler holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        holder.delayTask = null;
        StatHttpSender sender = holder.outer;
        sender.loadStatCache(sender.delaySendTime, false, false);
        sender.trySendContent(false);
    }
}
