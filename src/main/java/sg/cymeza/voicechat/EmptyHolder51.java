/*
 * Final class with no fields, methods or behavior.
 */
package sg.cymeza.voicechat;

public final class EmptyHolder51 {
}
