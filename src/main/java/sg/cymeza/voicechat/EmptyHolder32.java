/*
 * Final class with no fields or methods and no behavior.
 */
package sg.cymeza.voicechat;

public final class EmptyHolder32 {}
