/*
 * Declares an empty final class with no members of its own.
 */
package sg.cymeza.voicechat;

public final class EmptyHolder46 {}
