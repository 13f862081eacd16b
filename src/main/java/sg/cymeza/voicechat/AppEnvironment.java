/*
 * Extends the SDK environment with access to an Android Context and the SDK config.
 */
package sg.cymeza.voicechat;

import android.content.Context;

public interface AppEnvironment extends SdkEnvironment {
    Context getContext();

    com.yy.sdk.config.SdkConfig getConfig();
}
