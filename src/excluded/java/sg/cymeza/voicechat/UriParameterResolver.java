/*
 * Looks up a string in a two-level map. The outer key is the URI text, taken from uri or else from
 * uriString. The inner key is name alone, or group joined with name through joinStrings. The
 * result is null when both URI sources are null, when no inner map exists for the URI, or when the
 * inner key is absent.
 */
package sg.cymeza.voicechat;

import android.net.Uri;

public final class UriParameterResolver implements UriStringResolver {
    public final KeyValueMap<String, KeyValueMap<String, String>> paramMap;

    public UriParameterResolver(KeyValueMap<String, KeyValueMap<String, String>> paramMap) {
        super();
        this.paramMap = paramMap;
    }

    @Override
    public final String resolve(Uri uri, String uriString, String group, String name) {
        String key;
        // uri takes precedence, so uriString is read only when uri is null.
        if (uri != null) {
            key = uri.toString();
        } else {
            if (uriString == null) {
                return null;
            }

            key = uriString;
        }

        KeyValueMap<String, String> paramsMap = this.paramMap.getOrDefault(key, null);
        String value = null;
        if (paramsMap != null) {
            String paramKey;
            if (group != null) {
                // A null group means name alone is the inner key.
                paramKey = joinStrings.joinStrings(group, name);
            } else {
                paramKey = name;
            }

            value = paramsMap.getOrDefault(paramKey, null);
        }

        return value;
    }
}
