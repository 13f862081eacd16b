/*
 * Supplies a HashSet of string keys on request.
 */
package sg.cymeza.voicechat;

import java.util.HashSet;

public interface StringSetSupplier {
    HashSet<String> getKeys();
}
