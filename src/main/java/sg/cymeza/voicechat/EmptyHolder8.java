/*
 * Declares a class with no fields or methods beyond the implicit default constructor.
 */
package sg.cymeza.voicechat;

public final class EmptyHolder8 {
}
