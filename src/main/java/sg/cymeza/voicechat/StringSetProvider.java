package sg.cymeza.voicechat;

import java.util.HashSet;

/**
 * Declares a provider of a HashSet of strings. Its type parameter E is not used by any member.
 */
public interface StringSetProvider<E> {
    HashSet<String> getStrings();
}
