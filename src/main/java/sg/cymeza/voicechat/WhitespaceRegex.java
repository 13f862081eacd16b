/*
 * Compiles a pattern for runs of one or more whitespace characters when the class initializes.
 */
package sg.cymeza.voicechat;

import java.util.regex.Pattern;

public final class WhitespaceRegex {

    static {
        Pattern.compile("\\s+");
    }
}
