/*
 * Mutable key whose equality and hash both come from label, kind and level together, so equal keys
 * collapse in hash-based collections.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import java.util.Objects;

public final class DedupKey implements IMarker {

    /**
     * Fields are public and mutable; changing one while the key sits in a hash set or map changes
     * its hash, and the entry can then no longer be found.
     */
    public String label;
    public int kind;
    public int level;

    public final int hashCode() {
        return Objects.hash(label, kind, level);
    }

    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof DedupKey)) return false;

        DedupKey other = (DedupKey) obj;
        String otherLabel = other.label;

        // TextUtils.equals treats two null labels as equal, which agrees with Objects.hash
        // accepting null.
        return TextUtils.equals(label, otherLabel)
                && kind == other.kind
                && level == other.level;
    }
}
