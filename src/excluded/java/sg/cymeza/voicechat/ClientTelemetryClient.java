/*
 * Declares a static API object, built once when the class loads from the name
 * "ClientTelemetry.API", a ClientFactory2 and a new z.u instance. It also declares a constructor
 * that passes its five arguments unchanged to the superclass.
 */
package sg.cymeza.voicechat;

import android.app.Activity;
import android.content.Context;

public final class ClientTelemetryClient extends com.google.android.gms.common.api.y {

    public static final com.google.android.gms.common.api.z API;

    static {
        com.google.android.gms.common.api.z.u builder = new com.google.android.gms.common.api.z.u();
        ClientFactory2 factory = new ClientFactory2();
        API = new com.google.android.gms.common.api.z("ClientTelemetry.API", factory, builder);
    }

    public ClientTelemetryClient(Context context, Activity activity, com.google.android.gms.common.api.z api,
            com.google.android.gms.common.api.z.x options, com.google.android.gms.common.api.y.z settings) {
        super(context, activity, api, options, settings);
    }
}
