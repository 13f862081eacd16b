/*
 * An empty marker interface; it declares no methods for implementers.
 */
package sg.cymeza.voicechat;

public interface UnusedMarker {}
