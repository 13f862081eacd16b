/*
 * Empty final class with no members or behavior.
 */
package sg.cymeza.voicechat;

public final class Placeholder5 {}
