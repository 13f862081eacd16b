/*
 * Declares an empty final class with no members or behaviour.
 */
package sg.cymeza.voicechat;

public final class Placeholder20 {
}
