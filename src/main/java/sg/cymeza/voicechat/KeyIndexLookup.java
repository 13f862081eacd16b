/*
 * Resolves a string key to an int index through indexOf.
 */
package sg.cymeza.voicechat;

public interface KeyIndexLookup {
    int indexOf(String key);
}
