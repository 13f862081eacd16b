package sg.cymeza.voicechat;

import com.google.android.gms.common.Feature;

/**
 * Provides a list of runtime features.
 */
public interface FeatureProvider {

    /**
     * @return the provided features.
     */
    Feature[] getFeatures();
}
