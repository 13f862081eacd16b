/*
 * Defines one shared API descriptor, built in the static initializer under the name
 * "Fido.FIDO2_API" from a Fido2ClientBuilder and a new client key, and a client class whose
 * constructor hands all five arguments unchanged to its superclass.
 */
package sg.cymeza.voicechat;

import android.app.Activity;
import android.content.Context;

public final class Fido2ApiClient extends com.google.android.gms.common.api.y<com.google.android.gms.common.api.z.x.x_2> {
    public static final com.google.android.gms.common.api.z FIDO2_API;

    static {
        com.google.android.gms.common.api.z.u clientKey = new com.google.android.gms.common.api.z.u<>();
        Fido2ClientBuilder clientBuilder = new Fido2ClientBuilder();
        FIDO2_API = new com.google.android.gms.common.api.z<>("Fido.FIDO2_API", clientBuilder, clientKey);
    }

    public Fido2ApiClient(Context context, Activity activity, com.google.android.gms.common.api.z api, com.google.android.gms.common.api.z.x options, com.google.android.gms.common.api.y.z settings) {
        super(context, activity, api, options, settings);
    }
}
