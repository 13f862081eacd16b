/*
 * Declares a single operation that looks up an object by string key.
 */
package sg.cymeza.voicechat;

public interface StringKeyLookup {
	Object lookup(String key);
}
