/*
 * Builds a per-user storage key: uid 123 gives "key_nearby_live_empty_debug123", and no user gives
 * a trailing 0.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

public final class NearbyLiveDebugKeyProvider implements Function0<String> {
    @Override // kotlin.jvm.functions.Function0
    public final String invoke() {
        return "key_nearby_live_empty_debug" + UserInfoHelper.SafeUserInfo.getUidOrZero();
    }
}
