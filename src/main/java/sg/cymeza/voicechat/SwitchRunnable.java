package sg.cymeza.voicechat;

/** Runs the step that follows a successful switch operation on the holder's thread. */
public final class SwitchRunnable implements Runnable {
    public final OpCallback callback;
    public final int kind;

    public SwitchRunnable(OpCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Kind 2: the operation went through, so the holder's confirm dialog is closed.
        if (kind == 2) {
            callback.holder.dismiss();
        }
    }
}
