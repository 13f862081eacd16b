/*
 * Mutable holder for a context and two configuration objects; all fields start null.
 */
package sg.cymeza.voicechat;

import android.content.Context;

public final class ImageLoaderConfig {

    public Context context;

    public ConfigBundle imageRequest;

    public AppConfigAccessor cache;

    public ImageLoaderConfig() {
    }
}
