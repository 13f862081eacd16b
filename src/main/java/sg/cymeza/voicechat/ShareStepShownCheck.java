/*
 * Returns true unless the app_status MMKV store holds true under the per-user key
 * key_show_share_all_step_befor followed by the current uid, where a missing key counts as false.
 */
package sg.cymeza.voicechat;

import android.content.Context;

import kotlin.jvm.functions.Function0;

public final class ShareStepShownCheck implements Function0 {
    public ShareStepShownCheck() {
        super();
    }

    @Override
    public final Object invoke() {
        Context context = AppContextHolder.context;
        StringBuilder sb = new StringBuilder();
        sb.append("key_show_share_all_step_befor");
        sb.append(UserInfoHelper.INSTANCE.currentUid());
        return !MMKVFactory.of("app_status").getBoolean(sb.toString(), false);
    }
}
