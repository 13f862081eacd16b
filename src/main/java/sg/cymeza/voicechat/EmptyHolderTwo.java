/*
 * Empty final class with no fields, methods or constructors declared.
 */
package sg.cymeza.voicechat;

public final class EmptyHolderTwo {}
