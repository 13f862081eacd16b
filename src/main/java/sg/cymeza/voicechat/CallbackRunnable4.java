/*
 * Runnable that delivers a stored result code to one of two callback kinds when run; which kind
 * depends on the constructor used to build it.
 */
package sg.cymeza.voicechat;

public final class CallbackRunnable4 implements Runnable {
    // 0: follow action result, 1: operation failure
    public final int kind;
    public final int resCode;
    public final Object callback;

    /**
     * Builds kind 0: when run, the code turns into onSuccess or onError on the follow listener.
     */
    public CallbackRunnable4(int i, FollowManager.ActionListener actionListener) {
        this.kind = 0;
        this.resCode = i;
        this.callback = actionListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        int resCode = this.resCode;
        Object obj = this.callback;
        switch (i) {
            case 0:
                FollowManager.ActionListener actionListener = (FollowManager.ActionListener) obj;
                // Both 0 and 200 count as success; any other code, such as 404, calls
                // onError(404).
                if (resCode == 0 || resCode == 200) {
                    actionListener.onSuccess();
                    return;
                } else {
                    actionListener.onError(resCode);
                    return;
                }
            default:
                OperationCallback operationCallback = (OperationCallback) obj;
                // With a null OperationCallback the run does nothing.
                if (operationCallback != null) {
                    operationCallback.onOpFailed(resCode);
                    return;
                }
                return;
        }
    }

    /**
     * The argument order is reversed relative to the other constructor, and this order is what
     * selects kind 1.
     */
    public CallbackRunnable4(OperationCallback operationCallback, int i) {
        this.kind = 1;
        this.callback = operationCallback;
        this.resCode = i;
    }
}
