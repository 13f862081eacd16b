/*
 * Runnable that carries a decode result and the decoded object onto the Handler thread, then calls
 * onResponse when the result is 0, otherwise onError with 1 for -2 and 2 for any other code.
 */
package sg.cymeza.voicechat.protox;

import sg.cymeza.voicechat.svcapi.IProtocol;

public final class LinkdResponseTask implements Runnable {
    public final int errorCode;
    public final IProtocol protocol;
    public final LinkdResponseDelegate outer;

    public LinkdResponseTask(
            LinkdResponseDelegate outer, int errorCode, IProtocol rspPkt) {
        this.outer = outer;
        this.errorCode = errorCode;
        this.protocol = rspPkt;
    }

    @Override
    public final void run() {
        LinkdResponseDelegate out = this.outer;
        if (this.errorCode == 0) {
            out.callback.onResponse(protocol);
        } else {
            out.callback.onError(this.errorCode == -2 ? 1 : 2);
        }
    }
}
