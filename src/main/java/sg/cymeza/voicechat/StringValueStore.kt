package sg.cymeza.voicechat

import android.content.ContentValues
import java.util.concurrent.ConcurrentHashMap

class StringValueStore {
  @JvmField
  val store: ConcurrentHashMap<String, String> = ConcurrentHashMap()

  /**
   * Writing an existing key replaces its value.
   */
  fun put(key: String, value: String) {
    store[key] = value
  }

  fun toContentValues(): ContentValues {
    val contentValues = ContentValues()
    // Iteration over a ConcurrentHashMap is weakly consistent, so entries put during the copy may
    // or may not be included.
    for ((key, value) in store) {
      contentValues.put(key, value)
    }
    return contentValues
  }

  fun toPrefixedMap(): Map<String, String> {
    return if (store.isEmpty()) {
      emptyMap()
    } else {
      // Each key gets an "e_" prefix, so "id" becomes "e_id"; values are unchanged.
      store.mapKeys { entry
        ->
        "e_${entry.key}" }
    }
  }

  /**
   * Copies all pairs from [contentValues] into this store, invoking [put] for each pair whose key and value are
   * not null. Values are taken as strings.
   *
   * @param contentValues pairs of key-value strings
   */
  fun putAll(contentValues: ContentValues) {
    for (key in contentValues.keySet()) {
      // Null keys and null values are skipped rather than stored.
      if (key == null) continue
      contentValues.getAsString(key)?.let { value ->
        put(key, value)
      }
    }
  }
}
