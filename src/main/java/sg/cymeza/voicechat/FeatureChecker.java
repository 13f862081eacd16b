package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.List;

public final class FeatureChecker {

    /**
     * Checks whether the feature set contains all of the given ids.
     *
     * @param features the feature set; {@code null} passes the check
     * @param ids feature IDs
     * @return check result
     */
    public static boolean hasAllFeatures(FeatureSet features, int... ids) {
        if (features == null) {
            return true;
        }
        // The ids are boxed so containsAll can be used. Duplicate ids are harmless.
        List<Integer> required = new ArrayList<>(ids.length);
        for (int i : ids) {
            required.add(i);
        }
        // An empty ids list always passes, because containsAll of an empty list is true.
        return features.getIds().containsAll(required);
    }
}
