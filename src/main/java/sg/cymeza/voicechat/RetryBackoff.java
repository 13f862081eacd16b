/*
 * Decides whether a request may be sent based on past HTTP status codes. A success resets the
 * failure count. A failure raises the count and sets a time before which canRequest returns false.
 * The constructor first creates the shared CacheConfig and FidTokenValidator instances if either
 * is missing, then keeps the validator in policy.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public final class RetryBackoff {

    public static final long ONE_DAY_MILLIS = TimeUnit.HOURS.toMillis(24);

    public static final long MAX_BACKOFF_MILLIS = TimeUnit.MINUTES.toMillis(30);

    public final FidTokenValidator policy;
    public int failureCount;
    public long blockedUntil;

    public RetryBackoff() {
        if (CacheConfig.INSTANCE == null) {
            // Touches FidTokenValidator so its static state is initialized first.
            Pattern pattern = FidTokenValidator.FID_PATTERN;
            CacheConfig.INSTANCE = new CacheConfig();
        }
        CacheConfig clock = CacheConfig.INSTANCE;
        if (FidTokenValidator.INSTANCE == null) {
            FidTokenValidator.INSTANCE = new FidTokenValidator(clock);
        }
        this.policy = FidTokenValidator.INSTANCE;
    }

    /**
     * Dispatch a concrete HTTP status into the accounting plane.
     */
    public synchronized void onResponse(final int code) {
        // Codes 200 to 299, 401 and 404 count as success. Any code below 200, any redirect, other
        // 4xx codes and all 5xx codes count as failures.
        if (code >= 200 && (code < 300 || code == 401 || code == 404)) {
            reset();
            return;
        }

        failureCount++;
        final long delay = nextDelay(code);
        blockedUntil = System.currentTimeMillis() + delay;
    }

    public synchronized void reset() {
        // blockedUntil is left as it is, because canRequest ignores it while failureCount is 0.
        failureCount = 0;
    }

    public synchronized boolean canRequest() {
        return failureCount == 0 || System.currentTimeMillis() > blockedUntil;
    }

    public synchronized long nextDelay(final int code) {
        // failureCount is already raised, so the first failure waits 2^1 ms plus 0 to 999 ms of
        // jitter. The 30-minute cap of 1,800,000 ms first takes effect at 21 failures, since 2^21
        // is 2,097,152.
        if (code == 429 || (code >= 500 && code < 600)) {
            final double exp = Math.pow(2, failureCount);
            final long jitter = (long) (Math.random() * 1000.0);
            return (long) Math.min(exp + jitter, MAX_BACKOFF_MILLIS);
        }
        // Any other failure code, such as 302 or 403, blocks requests for a full day.
        return ONE_DAY_MILLIS;
    }
}
