/*
 * Final class with no fields, constructors or methods of its own.
 */
package sg.cymeza.voicechat;

public final class EmptyHolder40 {
}
