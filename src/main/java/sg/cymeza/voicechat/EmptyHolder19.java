/*
 * Empty final class with no fields or methods; it holds no state.
 */
package sg.cymeza.voicechat;

public final class EmptyHolder19 {
}
