/*
 * An empty final class that declares no fields or methods.
 */
package sg.cymeza.voicechat;

public final class PlaceholderMarker {
}
