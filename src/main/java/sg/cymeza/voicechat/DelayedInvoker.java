package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Forwards to the owner's delegate.scheduleRetry and returns Unit. The constructor takes timeoutMs
 * before retryCount, but the call passes retryCount first.
 */
public final class DelayedInvoker implements Function0 {

    public final MediaSdkProxy owner;

    public final int retryCount;

    public final long timeoutMs;

    public DelayedInvoker(MediaSdkProxy owner, long timeoutMs, int retryCount) {
        this.owner = owner;
        this.timeoutMs = timeoutMs;
        this.retryCount = retryCount;
    }

    @Override 
    public final Object invoke() {
        this.owner.delegate.updateTimestamp(this.retryCount, this.timeoutMs);
        return Unit.INSTANCE;
    }
}
