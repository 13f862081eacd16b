/*
 * Empty final class with no fields, methods or behaviour.
 */
package sg.cymeza.voicechat;

public final class PlaceholderHolderB2 {
}
