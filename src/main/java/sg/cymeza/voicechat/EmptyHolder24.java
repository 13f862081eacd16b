/*
 * Final class with no members, so its instances carry no state.
 */
package sg.cymeza.voicechat;

public final class EmptyHolder24 {}
