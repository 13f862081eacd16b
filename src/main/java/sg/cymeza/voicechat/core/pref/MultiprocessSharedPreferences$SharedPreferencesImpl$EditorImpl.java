/*
 * SharedPreferences.Editor whose put, remove, clear and commit methods all end in throw null, so
 * calling any of them raises a NullPointerException. apply is the only method that returns
 * normally, and it does nothing.
 */
package sg.cymeza.voicechat.core.pref;

import android.content.SharedPreferences;

import java.util.Set;

public final class MultiprocessSharedPreferences$SharedPreferencesImpl$EditorImpl implements SharedPreferences.Editor {

    @Override
    public final SharedPreferences.Editor putString(final String key, final String value) {
        throw null;
    }

    @Override
    public final SharedPreferences.Editor putStringSet(final String key, final Set<String> values) {

        throw null;

    }

    @Override
    public final SharedPreferences.Editor putInt(final String key, final int value) {
        throw null;
    }

    @Override
    public final SharedPreferences.Editor putBoolean(final String key, final boolean value) {

        throw null;
    }

    @Override
    public final SharedPreferences.Editor putLong(final String key, final long value) {
        throw null;
    }

    @Override
    public final SharedPreferences.Editor putFloat(final String key, final float value) {
        throw null;
    }

    @Override
    public final SharedPreferences.Editor remove(final String key) {

        throw null;
    }

    @Override
    public final SharedPreferences.Editor clear() {
        throw null;
    }

    @Override
    public final boolean commit() {
        throw null;
    }

    /**
     * No change is ever recorded by this editor, so apply has nothing to write.
     */
    @Override
    public final void apply() {
    }

}
