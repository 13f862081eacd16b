/*
 * Class with no fields or methods, carrying no state or behavior.
 */
package sg.cymeza.voicechat;

public final class EmptyMarker16 {
}
