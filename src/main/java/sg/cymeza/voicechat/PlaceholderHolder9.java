/*
 * Empty final class with only the implicit constructor.
 */
package sg.cymeza.voicechat;

public final class PlaceholderHolder9 {}
