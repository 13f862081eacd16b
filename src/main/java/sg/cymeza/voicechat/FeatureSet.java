package sg.cymeza.voicechat;

import java.util.Collection;

/**
 * A set of feature ids, as FeatureChecker.hasAllFeatures reads it.
 */
public interface FeatureSet {
    /** The ids of the features in this set. */
    Collection<Integer> getIds();
}
