/*
 * Reads the int "key_splash_priority" from the "key_splash_adverts" MMKV store as a String, such
 * as "0" when unset.
 */
package sg.cymeza.voicechat;

import android.content.Context;

import kotlin.jvm.functions.Function0;

public final class SplashPriorityProvider implements Function0 {
    @Override
    public final Object invoke() {
        Context context = AppGlobals.context;
        return String.valueOf(MMKVFactory.getSharedPreferences("key_splash_adverts").getInt("key_splash_priority", 0));
    }
}
