/*
 * Empty final class with no fields or methods beyond the implicit constructor.
 */
package sg.cymeza.voicechat;

public final class EmptyHolder37 {
}
