package sg.cymeza.voicechat.core.pref;

import android.content.SharedPreferences;

import java.util.Set;

public final class MultiprocessSharedPreferences$SharedPreferencesImpl$EditorImpl implements SharedPreferences.Editor {

    @Override
    public final SharedPreferences.Editor putString(final String s, final String s2) {
        throw null;
    }

    @Override
    public final SharedPreferences.Editor putStringSet(final String s, final Set<String> set) {

        throw null;

    }

    @Override
    public final SharedPreferences.Editor putInt(final String s, final int n) {
        throw null;
    }

    @Override
    public final SharedPreferences.Editor putBoolean(final String s, final boolean b) {

        throw null;
    }

    @Override
    public final SharedPreferences.Editor putLong(final String s, final long n) {
        throw null;
    }

    @Override
    public final SharedPreferences.Editor putFloat(final String s, final float n) {
        throw null;
    }

    @Override
    public final SharedPreferences.Editor remove(final String string) {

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

    @Override
    public final void apply() {
    }

}
