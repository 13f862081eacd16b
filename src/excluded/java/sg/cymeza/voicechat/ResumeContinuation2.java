/*
 * Continuation that, when resumed, stores the result, sets the sign bit of resultFlags
 * (Integer.MIN_VALUE) while keeping its other bits, and calls fetchFortuneConfig again with
 * itself.
 */
package sg.cymeza.voicechat;

public final class ResumeContinuation2 extends CoroutineContinuation {
    public int resultFlags;
    public Object result;
    public final FortuneConfigManager owner;

    public ResumeContinuation2(FortuneConfigManager owner, CoroutineCallback<? super ResumeContinuation2> callback) {
        super((CoroutineCallback) callback);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resultFlags |= Integer.MIN_VALUE;
        return FortuneConfigManager.fetchFortuneConfig(this.owner, this);
    }
}
