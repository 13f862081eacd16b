package sg.cymeza.voicechat;

/**
 * On success it clears the dialog holder's loading flag and posts a SwitchRunnable with code 2 to
 * the holder's handler. Failures are ignored.
 */
public final class OpCallback implements OpResultListener2 {
    public final DialogHolder holder;

    public OpCallback(DialogHolder dialogHolder) {
        this.holder = dialogHolder;
    }

    @Override
    public final void onOpFailed(int n) {
    }

    @Override
    public final void onOpSuccess() {
        DialogHolder dialogHolder = this.holder;
        dialogHolder.loading = false;
        dialogHolder.handler.post(new SwitchRunnable(this, 2));
    }
}
