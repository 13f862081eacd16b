/*
 * Empty final class with no members beyond the default constructor.
 */
package sg.cymeza.voicechat;

public final class EmptyHolder33 {
}
