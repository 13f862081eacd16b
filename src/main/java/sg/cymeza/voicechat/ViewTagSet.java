/*
 * Provides a string set for View providers. The set is created lazily on the first getStrings
 * call, and the same mutable instance is returned every time after.
 */
package sg.cymeza.voicechat;

import android.view.View;

import java.util.HashSet;

public final class ViewTagSet implements StringSetProvider<View> {
    public HashSet<String> tags;

    @Override
    public final HashSet<String> getStrings() {
        HashSet<String> existing = tags;
        if (existing == null) {
            HashSet<String> newSet = new HashSet<>();
            tags = newSet;
            return newSet;
        }
        return existing;
    }
}
