/*
 * Bridges gatekeeper completion to a feature callback. The feature's enabled state is read when
 * onCompleted fires, not at construction, and then passed to the wrapped callback.
 */
package sg.cymeza.voicechat;

import com.facebook.internal.FeatureManager;
import com.facebook.internal.FetchedAppGateKeepersManager;

public final class FeatureCheckCallback implements FetchedAppGateKeepersManager.Callback {
    public final FeatureManager.Callback callback;
    public final FeatureManager.Feature feature;

    public FeatureCheckCallback(FeatureManager.Callback callback, FeatureManager.Feature feature) {
        this.callback = callback;
        this.feature = feature;
    }

    @Override
    public final void onCompleted() {
        boolean enabled = FeatureManager.isEnabled(this.feature);
        this.callback.onCompleted(enabled);
    }
}
