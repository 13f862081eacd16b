/*
 * A final class that declares no fields, constructors or methods.
 */
package sg.cymeza.voicechat;

public final class EmptyHolder30 {
}
