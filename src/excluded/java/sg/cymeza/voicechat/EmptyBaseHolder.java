/*
 * Declares a final subclass of FilterBase that adds no members of its own.
 */
package sg.cymeza.voicechat;

public final class EmptyBaseHolder extends FilterBase {
}
