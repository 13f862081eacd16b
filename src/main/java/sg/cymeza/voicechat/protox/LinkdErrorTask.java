/*
 * Runnable posted to the dispatcher's Handler so that the delegate's callback receives onError
 * with the stored code on that thread.
 */
package sg.cymeza.voicechat.protox;

public final class LinkdErrorTask implements Runnable {
    public final int errorCode;
    public final LinkdResponseDelegate outer;

    public LinkdErrorTask(LinkdResponseDelegate outer, int errorCode) {
        this.outer = outer;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        outer.callback.onError(errorCode);
    }
}
