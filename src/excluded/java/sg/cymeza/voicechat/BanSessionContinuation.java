/*
 * Keeps the suspended state of BanSessionModel.saveBanInfos as a coroutine continuation. Its
 * fields carry values across suspension, and label records where to resume.
 */
package sg.cymeza.voicechat;

import java.util.List;

import sg.dalvadex.live.component.ban.BanSessionModel;

public final class BanSessionContinuation extends BaseContinuation {
    public SessionData data;
    public Object result;
    public int label;
    public List users;
    public BanSessionModel model;
    public final BanSessionModel owner;

    public BanSessionContinuation(BanSessionModel banSessionModel, CoroutineCallback<? super BanSessionContinuation> coroutineCallback) {
        super(coroutineCallback);
        this.owner = banSessionModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // marks the continuation as resumed
        this.label |= Integer.MIN_VALUE;
        // Re-enters saveBanInfos with this same continuation, so the call continues from the
        // stored label and result instead of starting over.
        return BanSessionModel.saveBanInfos(this.owner, null, this);
    }
}
