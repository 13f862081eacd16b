/*
 * Concrete DialogUrlBuilder that passes the bundle and dialog app id to its superclass unchanged.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;

public final class BundleData extends DialogUrlBuilder {
    public BundleData(Bundle bundle, String dialogAppId) {
        super(bundle, dialogAppId);
    }
}
