package sg.cymeza.voicechat;

import java.util.HashSet;

/**
 * Contract for supplying a raw HashSet of keys through a single getter.
 */
public interface KeySetProvider {
    HashSet getKeySet();
}
