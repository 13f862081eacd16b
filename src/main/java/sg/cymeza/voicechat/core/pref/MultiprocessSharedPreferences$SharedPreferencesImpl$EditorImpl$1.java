/*
 * HashMap of preference keys to values, created with a chosen initial capacity; put passes
 * straight through to HashMap, and the constructor does not store its editor argument in
 * editorImpl.
 */
package sg.cymeza.voicechat.core.pref;

import java.util.HashMap;

class MultiprocessSharedPreferences$SharedPreferencesImpl$EditorImpl$1 extends HashMap<String, Object> {
    MultiprocessSharedPreferences$SharedPreferencesImpl$EditorImpl editorImpl;

    public MultiprocessSharedPreferences$SharedPreferencesImpl$EditorImpl$1(MultiprocessSharedPreferences$SharedPreferencesImpl$EditorImpl editorImpl, int capacity) {
        super(capacity);
    }

    @Override
    public Object put(String key, Object value) {
        return super.put(key, value);
    }
}
