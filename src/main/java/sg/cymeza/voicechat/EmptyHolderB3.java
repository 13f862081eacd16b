/*
 * Final class with no members; it carries no state at all.
 */
package sg.cymeza.voicechat;

public final class EmptyHolderB3 {}
