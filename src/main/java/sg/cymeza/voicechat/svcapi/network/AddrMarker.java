/*
 * Declares an empty marker interface that adds no methods.
 */
package sg.cymeza.voicechat.svcapi.network;

public interface AddrMarker {
}
