/*
 * An empty interface that declares nothing, used only as a type.
 */
package sg.cymeza.voicechat;

public interface EmptyMarkerB2 {
}
