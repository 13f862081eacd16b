/*
 * Empty interface that declares no methods or constants.
 */
package sg.cymeza.voicechat;

public interface PlaceholderMarker4 {
}
