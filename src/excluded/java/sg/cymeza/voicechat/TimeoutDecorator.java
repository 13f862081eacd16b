package sg.cymeza.voicechat;

/**
 * Returns the delegate's result, or the timed-out result once the elapsed time
 * reaches the timeout.
 */
public final class TimeoutDecorator implements androidx.camera.core.g {

    public final long timeoutMillis;
    public final androidx.camera.core.g delegate;

    /**
     * @param timeoutMillis the timeout in milliseconds; zero disables the check.
     * @param delegate the instance to decorate.
     */
    public TimeoutDecorator(long timeoutMillis, androidx.camera.core.g delegate) {
        // A negative timeout throws here. Zero is allowed.
        Preconditions2.checkArgument("Timeout must be non-negative.", timeoutMillis >= 0);
        this.timeoutMillis = timeoutMillis;
        this.delegate = delegate;
    }

    @Override
    public final long z() {
        return timeoutMillis;
    }

    @Override
    public final androidx.camera.core.g.z x(androidx.camera.core.impl.b videoDecodeChannel) {
        androidx.camera.core.g.z status = delegate.x(videoDecodeChannel);

        // Times out once y reaches timeoutMillis minus the delegate's z. For example, timeout 1000
        // and z 200 time out at y >= 800.
        if (timeoutMillis > 0 && videoDecodeChannel.y >= (timeoutMillis - status.z)) {
            return androidx.camera.core.g.z.w;
        }

        return status;
    }
}
