/*
 * Client builder that casts the untyped options object to ConfigOptions and wraps it in a new
 * ConfigOptionsClient, together with the context, looper, settings and both callbacks; options of
 * any other type make the cast throw.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.os.Looper;

public final class GmsClientFactory extends com.google.android.gms.common.api.z.z_2 {
    @Override
    public final com.google.android.gms.common.api.z.v y(Context context, Looper looper, GmsClientSettings settings,
            Object obj, com.google.android.gms.common.api.x.y callbacks,
            com.google.android.gms.common.api.x.x_2 failedListener) {
        ConfigOptions configOptions = (ConfigOptions) obj;
        return new ConfigOptionsClient(context, looper, settings, configOptions, callbacks, failedListener);
    }
}
