package sg.cymeza.voicechat.svcapi;

/** A protocol message that can be kept in the stat history and sent again later. */
public interface IProtocolSerializable extends IProtocol {
}
