/*
 * Empty final class; it declares no fields, methods or constructors.
 */
package sg.cymeza.voicechat;

public final class PlaceholderC {}
