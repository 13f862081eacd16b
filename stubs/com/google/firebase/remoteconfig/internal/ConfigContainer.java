// Stand-in for Firebase Remote Config (not served): the config container under its full name; see y.
package com.google.firebase.remoteconfig.internal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

/** The container y under its unshrunk name. */
public class ConfigContainer extends y {
    public ConfigContainer(JSONObject configs, Date fetchTime, JSONArray experiments, JSONObject personalization,
            long templateVersion) throws JSONException {
        super(configs, fetchTime, experiments, personalization, templateVersion);
    }
}
