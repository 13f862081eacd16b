/*
 * Fixes Map<String, ? extends String> as its superclass type argument, which reflection can read
 * at run time.
 */
package sg.cymeza.voicechat;

import java.util.Map;

public final class StringMapType extends TypeToken<Map<String, ? extends String>> {
}
