/*
 * Empty final class with no fields or methods; its instances carry no state.
 */
package sg.cymeza.voicechat;

public final class EmptyHolder10 {
}
