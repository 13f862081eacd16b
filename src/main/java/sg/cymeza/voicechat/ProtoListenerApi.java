package sg.cymeza.voicechat;

/** The ProtoX protocol source (request/response and push dispatch) that the IPC helper hands on. */
public interface ProtoListenerApi {
}
