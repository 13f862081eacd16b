/*
 * An empty final class with no fields or methods.
 */
package sg.cymeza.voicechat;

public final class UnusedPlaceholder5 {
}
