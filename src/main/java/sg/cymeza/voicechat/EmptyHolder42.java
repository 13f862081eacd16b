/*
 * Empty final class with no members or behaviour of its own.
 */
package sg.cymeza.voicechat;

public final class EmptyHolder42 {}
