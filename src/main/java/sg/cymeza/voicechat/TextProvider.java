/*
 * Declares one method returning text as a CharSequence, so callers cannot assume a String.
 */
package sg.cymeza.voicechat;

public interface TextProvider {
    CharSequence getText();
}
