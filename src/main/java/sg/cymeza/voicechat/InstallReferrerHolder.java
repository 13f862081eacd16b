/*
 * Keeps one InstallReferrerClient in a static field, null until something assigns it.
 */
package sg.cymeza.voicechat;

import com.android.installreferrer.api.InstallReferrerClient;

public final class InstallReferrerHolder {
    public static InstallReferrerClient installReferrerClient;
}
