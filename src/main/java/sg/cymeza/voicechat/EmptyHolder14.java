/*
 * Declares an empty final class with no fields, methods or behaviour.
 */
package sg.cymeza.voicechat;

public final class EmptyHolder14 {
}
