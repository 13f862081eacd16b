/*
 * A continuation that stores the resumed result and re-enters CallSessionRepository.joinChannel
 * with itself.
 */
package sg.cymeza.voicechat;

public final class SuspendResumeContinuation extends ContinuationBase
{
	public final CallSessionRepository suspendBlock;
	public int label;
	public Object result;
	public CallSessionRepository delegate;
	public SuspendResumeContinuation(CallSessionRepository continuationBlock, ContinuationRef<? super SuspendResumeContinuation> completion)
	{
		super(completion);
		this.suspendBlock = continuationBlock;
	}

	@Override
	public final Object invokeSuspend(Object result)
	{
		this.result = result;
		// The label's sign bit is set before joinChannel is re-entered with this continuation and
		// a null argument.
		this.label |= Integer.MIN_VALUE;
		return suspendBlock.joinChannel(this, null);
	}
}
