/*
 * Loads a persisted string map from the token store's preferences into buckets once per instance,
 * using double-checked locking on loaded.
 */
package sg.cymeza.voicechat

import org.json.JSONException

class TokenBucketCache {
    @Volatile var loaded = false
    @Volatile var prefs = false
    val buckets = LinkedHashMap<String, String>()
    @Volatile var bucketToken: String = ""
    @Volatile var tokenMap: Map<String, String> = emptyMap()
    val store by lazy(BucketStoreFactory)

    fun ensureLoaded() {
        if (loaded) return
        synchronized(this) {
            // The re-check under the lock stops a thread that waited from reloading, and loaded is
            // set only after the map is filled. A null parse result becomes an empty map.
            if (loaded) return
            buckets.clear()
            buckets.putAll(
                try {
                    ShakeOwnerConfig.gson.fromJson<Map<String, String>?>(
                        store.preferences.getString("key_bucket_token_map", ""),
                        ShakeOwnerConfig.mapType
                    ) ?: emptyMap()
                } catch (e: JSONException) {
                    emptyMap()
                }
            )
            loaded = true
        }
    }

}
