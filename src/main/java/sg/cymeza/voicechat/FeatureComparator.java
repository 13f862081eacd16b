/*
 * Orders Feature objects by name and then by ascending version; the shared INSTANCE holds no
 * state.
 */
package sg.cymeza.voicechat;

import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest;

import java.util.Comparator;

public final class FeatureComparator implements Comparator<Feature> {
    public static final FeatureComparator INSTANCE = new FeatureComparator();

    @Override
    public final int compare(Feature feature, Feature feature2) {
        Parcelable.Creator<ApiFeatureRequest> creator = ApiFeatureRequest.CREATOR;
        // Names are compared with String.compareTo, so the ordering is case-sensitive, and only
        // equal names fall through to the version check.
        if (!feature.getName().equals(feature2.getName())) {
            return feature.getName().compareTo(feature2.getName());
        }
        long version = feature.getVersion();
        long version2 = feature2.getVersion();
        // Versions are compared rather than subtracted, which avoids long overflow; for example,
        // versions 3 and 5 give -1 and equal versions give 0.
        if (version < version2) {
            return -1;
        }
        return version == version2 ? 0 : 1;
    }
}
