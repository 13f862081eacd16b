/*
 * A typed key-value store with getters, putters, a contains check and apply. The float, int and
 * long putters take the value first and the key second. putBoolean, putString and putStringSet
 * take the key first.
 */
package sg.cymeza.voicechat;

import java.util.Set;

public interface PreferenceStore2 {
    void apply();

    boolean contains(String str);

    boolean getBoolean(String str);

    float getFloat(String str);

    int getInt(String str);

    long getLong(String str);

    String getString(String str);

    Set<String> getStringSet(String str);

    void putBoolean(String str, boolean z);

    void putFloat2(float f, String str);

    void putInt2(int i, String str);

    void putLong2(long j, String str);

    void putString(String str, String str2);

    void putStringSet(String str, Set<String> set);
}
