/*
 * Empty final class with no members.
 */
package sg.cymeza.voicechat;

public final class ReservedPlaceholderB {}
