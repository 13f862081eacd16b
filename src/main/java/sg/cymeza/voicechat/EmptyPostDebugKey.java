/*
 * Builds a per-user key string by appending safeUserInfo.getUidOrZero() to a fixed prefix.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

public final class EmptyPostDebugKey implements Function0 {
    @Override
    public final Object invoke() {
        return "key_nearby_post_empty_debug" + UserInfoHelper.safeUserInfo.getUidOrZero();
    }
}
