/*
 * Empty class with no fields, methods or behavior of its own.
 */
package sg.cymeza.voicechat;

public final class Placeholder6 {
}
