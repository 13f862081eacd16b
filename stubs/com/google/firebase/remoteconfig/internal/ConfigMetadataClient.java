// Stand-in for Firebase Remote Config (not served): the metadata client under its full name; see x.
package com.google.firebase.remoteconfig.internal;

import android.content.SharedPreferences;

/** The metadata client x under its unshrunk name. */
public class ConfigMetadataClient extends x {
    public ConfigMetadataClient(SharedPreferences preferences) {
        super(preferences);
    }
}
