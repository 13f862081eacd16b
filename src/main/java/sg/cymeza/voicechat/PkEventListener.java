/*
 * Receives three kinds of events, each tagged with a CellKey: finish messages, decodable messages
 * and acknowledgements.
 */
package sg.cymeza.voicechat;

public interface PkEventListener {
    void onFinishMessage(CellKey cellKey, FinishMessage message);

    void onDecodableMessage(CellKey cellKey, DecodableMessage message);

    void onEventAck(CellKey cellKey, MessageCollection collect);
}
