// Stand-in for Firebase Remote Config (not served): the config container under its shrunk name y.
package com.google.firebase.remoteconfig.internal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

/**
 * One set of config values with its fetch time, A/B experiments, personalization metadata and
 * template version. z is the whole container as JSON, the form that is stored and read back with
 * z(JSONObject); w holds the experiments.
 */
public class y {
    private static final String CONFIGS = "configs";
    private static final String FETCH_TIME = "fetch_time";
    private static final String EXPERIMENTS = "abt_experiments";
    private static final String PERSONALIZATION = "personalization_metadata";
    private static final String TEMPLATE_VERSION = "template_version";

    public final JSONObject z;
    public final JSONArray w;

    public y(JSONObject configs, Date fetchTime, JSONArray experiments, JSONObject personalization, long templateVersion)
            throws JSONException {
        JSONObject json = new JSONObject();
        json.put(CONFIGS, configs);
        json.put(FETCH_TIME, fetchTime.getTime());
        json.put(EXPERIMENTS, experiments);
        json.put(PERSONALIZATION, personalization);
        json.put(TEMPLATE_VERSION, templateVersion);
        this.z = json;
        this.w = experiments;
    }

    /** A builder with no values, fetch time 0, no experiments and template version 0. */
    public static z y() {
        return new z();
    }

    /** Reads back a container stored as its z JSON. */
    public static y z(JSONObject stored) throws JSONException {
        JSONObject personalization = stored.optJSONObject(PERSONALIZATION);
        return new y(stored.getJSONObject(CONFIGS), new Date(stored.getLong(FETCH_TIME)),
                stored.getJSONArray(EXPERIMENTS), personalization != null ? personalization : new JSONObject(),
                stored.optLong(TEMPLATE_VERSION));
    }

    /** Builder fields in constructor order: z configs, y fetch time, x experiments, w personalization, v template version. */
    public static final class z {
        public JSONObject z = new JSONObject();
        public Date y = new Date(0L);
        public JSONArray x = new JSONArray();
        public JSONObject w = new JSONObject();
        public long v;
    }
}
