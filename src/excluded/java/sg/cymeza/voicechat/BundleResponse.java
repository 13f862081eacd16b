/*
 * Unwraps the nested "data" bundle from a response and passes it to finish, using Bundle.EMPTY
 * when it is missing, with caching turned off.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;

public final class BundleResponse extends BaseResponse<Bundle> {
    @Override
    public boolean shouldCache() {
        return false;
    }

    @Override
    public void onResponse(Bundle bundle) {
        Bundle b = bundle.getBundle("data");
        if (b == null) {
            b = Bundle.EMPTY;
        }
        finish(b);
    }

    public BundleResponse(int i, int i2, Bundle bundle) {
        super(i, i2, bundle);
    }
}
