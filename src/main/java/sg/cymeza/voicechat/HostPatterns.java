package sg.cymeza.voicechat;

import android.util.Patterns;

import java.util.regex.Pattern;

/** Host name checks for the URL host replacement: a target must be a domain name or IP address. */
public final class HostPatterns {
    public static final Pattern VALID_HOST = Patterns.DOMAIN_NAME;
    /** The check HttpUtils.canReplace applies; the same host rule. */
    public static final Pattern replaceableHost = VALID_HOST;

    private HostPatterns() {
    }
}
