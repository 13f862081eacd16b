package sg.cymeza.voicechat;

import android.content.Context;

/** Gives the settings manager the context it configures itself with. */
public final class SettingsConfigProvider {
    public final Context context;

    public SettingsConfigProvider(Context context) {
        this.context = context;
    }
}
