/*
 * Carries a fetch failure's cause together with whether a response arrived, its scheme and its
 * status. shouldRetryWithTransfer uses these three values.
 */
package sg.dalvadex.live.fresco;

class NetFailureThrowable extends Throwable {
    private boolean mIsHttps;
    private int mStatusCode;
    private final boolean failWithoutResponse;

    public NetFailureThrowable(Throwable throwable, boolean failWithoutResponse) {
        super(throwable);
        this.failWithoutResponse = failWithoutResponse;
    }

    public NetFailureThrowable setIsHttps(boolean mIsHttps) {
        this.mIsHttps = mIsHttps;
        return this;
    }

    public NetFailureThrowable setStatusCode(int mStatusCode) {
        this.mStatusCode = mStatusCode;
        return this;
    }

    /**
     * Returns false only for an HTTPS response with a positive status. For example, HTTPS 500
     * gives false, while plain HTTP 404, or a failure with no response, gives true.
     */
    public boolean shouldRetryWithTransfer() {
        return this.failWithoutResponse || !this.mIsHttps || this.mStatusCode <= 0;
    }
}
