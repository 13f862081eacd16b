/*
 * Runnable that writes the owner's item list into its SharedPreferences as one string under the
 * owner's key.
 */
package sg.cymeza.voicechat;

import android.content.SharedPreferences;

import java.util.Iterator;

public final class PrefsSaver implements Runnable {
    public final PrefsOwner owner;

    public PrefsSaver(PrefsOwner prefsOwner) {
        this.owner = prefsOwner;
    }

    @Override
    public final void run() {
        PrefsOwner prefsOwner = this.owner;
        // The items lock is held for the whole join and the commit, so the list cannot change
        // while it is written, and commit finishes before the lock is released.
        synchronized (prefsOwner.items) {
            SharedPreferences.Editor edit = prefsOwner.prefs.edit();
            String str = prefsOwner.key;
            StringBuilder sb = new StringBuilder();
            Iterator it = prefsOwner.items.iterator();
            while (it.hasNext()) {
                sb.append((String) it.next());
                sb.append(prefsOwner.separator);
            }
            // For items "a" and "b" with separator "," the stored string is "a,b,", with a
            // trailing separator. An empty list stores an empty string.
            edit.putString(str, sb.toString()).commit();
        }
    }
}
