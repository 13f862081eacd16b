/*
 * Immutable composite key pairing an ApiClientKey with a Feature, so that both together can index
 * hash-based collections. Two keys are equal when ObjectUtil.equal matches each field.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.common.Feature;

import java.util.Arrays;

public final class FeatureKey {

    public final ApiClientKey key;
    public final Feature feature;

    public FeatureKey(ApiClientKey key, Feature feature) {
        this.key = key;
        this.feature = feature;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != null && (obj instanceof FeatureKey)) {
            FeatureKey that = (FeatureKey) obj;
            return ObjectUtil.equal(key, that.key) && ObjectUtil.equal(feature, that.feature);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the same two fields that equals compares, in a fixed order, so equal keys give
        // equal hashes.
        return Arrays.hashCode(new Object[]{key, feature});
    }

    @Override
    public final String toString() {
        ObjectUtil.ToStringHelper toS = new ObjectUtil.ToStringHelper(this);
        toS.add(key, "key");
        toS.add(feature, "feature");
        return toS.toString();
    }
}
