/*
 * Wraps one font load as a Callable, turning any failure into a result object instead of an
 * exception.
 */
package sg.cymeza.voicechat;

import android.content.Context;

import java.util.concurrent.Callable;

public final class SafeLoaderCall implements Callable {

    public final String key;
    public final Context context;
    public final FontSpec loader;
    public final int flags;

    public SafeLoaderCall(String key, Context context, FontSpec loader, int flags) {
        this.key = key;
        this.context = context;
        this.loader = loader;
        this.flags = flags;
    }

    @Override
    public final Object call() {
        try {
            return FontLoader.loadFont(key, context, loader, flags);
        } catch (Throwable t) {
            return new FontLoader.FontResult(-3);
        }
    }
}
