/*
 * Continuation state for BitmapLoader.decodeBitmap: it stores the resumed result and a label, and
 * on resume calls decodeBitmap again with itself as the continuation.
 */
package sg.cymeza.voicechat;

public final class SuspendFunctionState extends CoroutineContinuation {
    public BitmapLoader owner;
    public int label;
    public final BitmapLoader ownerRef;
    public Object result;

    public SuspendFunctionState(BitmapLoader bitmapLoader, CoroutineCallback<? super SuspendFunctionState> coroutineCallback) {
        super(coroutineCallback);
        this.ownerRef = bitmapLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return BitmapLoader.decodeBitmap(this.ownerRef, null, null, this);
    }
}
