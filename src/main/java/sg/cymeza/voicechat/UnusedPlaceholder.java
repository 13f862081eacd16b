/*
 * Empty final class with no fields or methods; it holds no state or behaviour.
 */
package sg.cymeza.voicechat;

public final class UnusedPlaceholder {}
