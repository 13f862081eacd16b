/*
 * Empty marker interface that declares no methods.
 */
package sg.cymeza.voicechat;

public interface NoOpMarker {
}
