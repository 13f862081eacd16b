/*
 * Empty final class with no fields or methods, so only its type can be used.
 */
package sg.cymeza.voicechat;

public final class EmptyHolder3 {}
