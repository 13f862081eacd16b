/*
 * Marker interface that adds nothing to PeerBaseCallback, for places that require the PeerCallback
 * type.
 */
package sg.cymeza.voicechat;

public interface PeerCallback extends PeerBaseCallback {
}
