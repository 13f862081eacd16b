package sg.cymeza.voicechat;

import android.util.Log;

import com.google.firebase.abt.AbtException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Receives the A/B experiments that come with activated remote configs and keeps the running set. */
public final class AbtExperimentSink {
    private static final String[] REQUIRED_KEYS = {"experimentId", "variantId"};

    private List<Map<String, String>> experiments = Collections.emptyList();

    /** Replaces the running experiments; an entry missing its id or variant rejects the whole list. */
    public synchronized void updateExperiments(List<Map<String, String>> replacement) throws AbtException {
        for (Map<String, String> experiment : replacement) {
            for (String key : REQUIRED_KEYS) {
                if (!experiment.containsKey(key)) {
                    throw new AbtException("The experiment lacks the required key: " + key);
                }
            }
        }
        experiments = Collections.unmodifiableList(new ArrayList<>(replacement));
        Log.d("FirebaseABTesting", "running experiments: " + experiments.size());
    }
}
