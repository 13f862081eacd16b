/*
 * Creates its string set lazily on the first getKeys call and returns that same mutable set
 * afterwards, so every caller shares it.
 */
package sg.cymeza.voicechat;

import java.util.HashSet;

public final class StringTagSet implements StringSetSupplier {
    public HashSet<String> tags;

    @Override
    public final HashSet<String> getKeys() {
        HashSet<String> existing = this.tags;
        if (existing == null) {
            HashSet<String> newSet = new HashSet<>();
            this.tags = newSet;
            return newSet;
        }
        return existing;
    }
}
