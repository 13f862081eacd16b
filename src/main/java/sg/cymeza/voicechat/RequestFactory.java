/*
 * Builds a ClientStatus from an id, type and sub-type bytes, and an extra string.
 */
package sg.cymeza.voicechat;

public interface RequestFactory<T> extends TypedMarker<T> {
    ClientStatus createRequest(long id, byte type, byte subType, String extra);
}
