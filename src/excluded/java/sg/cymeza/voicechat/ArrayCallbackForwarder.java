package sg.cymeza.voicechat;

import android.os.Handler;

/**
 * Re-posts pattern callbacks onto the owner's Handler, so they run on that handler's thread rather
 * than the caller's.
 */
public final class ArrayCallbackForwarder implements ForegroundNotification.PatternCallback {
    public final ControllerHolder owner;

    public ArrayCallbackForwarder(ControllerHolder ref) {
        this.owner = ref;
    }

    @Override
    public final void onPatternChanged(int[] rhythm, int count) {

        Handler handler = this.owner.handler;

        handler.post(new ListEventRunnable(this.owner, rhythm, count));
    }

    @Override
    public final void onPatternSet(int[] rhythm) {

        Handler handler = this.owner.handler;

        handler.post(new MultiTaskRunnable4(4, this.owner, rhythm));
    }
}
