/*
 * Builds a ClientTelemetryClient2 from the context, looper, settings and both listeners, and casts
 * the untyped options to OptionalStringKey.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.os.Looper;

public final class ClientFactory2 extends com.google.android.gms.common.api.z.z_2 {
    @Override
    public final com.google.android.gms.common.api.z.v x(
            Context context,
            Looper looper,
            ClientConfig clientSettings,
            Object options,
            ConnectedListener connectedListener,
            ConnectionFailedHandler failedListener) {
        // An options object of any other type throws ClassCastException here, while null passes
        // the cast.
        return new ClientTelemetryClient2(
                context, looper, clientSettings, (OptionalStringKey) options, connectedListener, failedListener);
    }
}
