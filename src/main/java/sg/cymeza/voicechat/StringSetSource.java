/*
 * Abstract source whose subclasses supply a set of string keys.
 */
package sg.cymeza.voicechat;

import java.util.Set;

public abstract class StringSetSource {
    public abstract Set<String> getKeys();
}
