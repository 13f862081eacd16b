/*
 * Runs one of two delayed checks chosen by kind. A nonzero kind treats the payload as an
 * ActionTask watchdog. A zero kind treats it as an EncoderImpl and stops its codec when q is still
 * set.
 */
package sg.cymeza.voicechat;

import androidx.camera.video.internal.encoder.EncoderImpl;

public final class DelayedCheckTask implements Runnable {
    public final Object payload;
    public final int kind;

    @Override
    public final void run() {
        if (kind != 0) {
            ActionTask task = (ActionTask) payload;
            LogHelper.info("check index=", task.slotIndex, ", ackIndex=", task.heapIndex, "BlastGiftWatchDog");
            // Equal indexes run the task's action. Otherwise heapIndex takes slotIndex and the
            // same runner is posted again after 3000 ms, so the next run compares against this
            // snapshot.
            if (task.heapIndex == task.slotIndex) {
                Logger2.error("BlastGiftWatchDog", "check fail");
                task.action.run();
            } else {
                task.heapIndex = task.slotIndex;
                MainHandlers.getHandler().postDelayed(task.runner, 3000L);
            }
        } else {
            EncoderImpl encoder = (EncoderImpl) payload;
            // Acts only while q is set: r is cleared and f() called before q is reset.
            if (encoder.q) {
                Logger7.log(
                        encoder.z_4,
                        "The data didn't reach the expected timestamp before timeout, stop the codec."
                );
                encoder.r = null;
                encoder.f();
                encoder.q = false;
            }
        }
    }

    public DelayedCheckTask(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }
}
