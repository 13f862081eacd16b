/*
 * A final class with no members; its instances carry no state.
 */
package sg.cymeza.voicechat;

public final class PlaceholderObject  {
}
