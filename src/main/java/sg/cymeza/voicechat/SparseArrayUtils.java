/*
 * Checks whether a SparseArray holds a key.
 */
package sg.cymeza.voicechat;

import android.util.SparseArray;

public final class SparseArrayUtils {
    public static boolean containsKey(int key, SparseArray sparseArray) {
        // The call is delegated directly to SparseArray.contains.
        return sparseArray.contains(key);
    }
}
