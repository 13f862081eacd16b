package sg.cymeza.voicechat;

import android.text.TextUtils;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * Checks FidToken freshness. Returns true if the token is empty or expires within the next hour.
 */
public final class FidTokenValidator {
    public static final long EXPIRY_BUFFER_SECONDS = TimeUnit.HOURS.toSeconds(1L) /* 3600 */;
    public final CacheConfig clock;
    /**
     * Matches "A" followed by exactly 38 word characters or hyphens, across the whole input.
     */
    public static final Pattern FID_PATTERN = Pattern.compile("\\AA[\\w-]{38}\\z");
    public static FidTokenValidator INSTANCE;

    public FidTokenValidator(CacheConfig clock) {
        this.clock = clock;
    }

    /**
     * Compares in seconds. With creation time 1000, expiry 3600 and now 2000, 4600 < 5600, so the result is true.
     */
    public final boolean isTokenExpired(com.google.firebase.installations.local.PersistedInstallationEntry fidToken) {
        if (TextUtils.isEmpty(fidToken.getAuthToken())) {
            return true;
        }

        long expirationTimestamp = fidToken.getTokenCreationEpochInSecs() + fidToken.getExpiresInSecs();
        long currentTimeSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        return expirationTimestamp < currentTimeSeconds + EXPIRY_BUFFER_SECONDS;
    }
}
