/*
 * Resume state for CommonConfigFetcher.readValues: label and result persist between suspensions,
 * and each resume calls readValues again with this object.
 */
package sg.cymeza.voicechat;

// 可挂起函数局部匿名实现类
public final class ReadValuesContinuation extends CoroutineContinuation {
    public int label;
    public Object result;
    public final CommonConfigFetcher this$0;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label and keeps its lower bits, then re-enters readValues.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.readValues(null, this);
    }

    public ReadValuesContinuation(CommonConfigFetcher owner, SuspendCallback<? super ReadValuesContinuation> completion) {
        super((SuspendCallback) completion);
        this.this$0 = owner;
    }
}
