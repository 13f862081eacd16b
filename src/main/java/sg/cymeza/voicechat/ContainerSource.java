package sg.cymeza.voicechat;

/**
 * The source a Container keeps; nothing calls a member of it.
 */
public interface ContainerSource {
}
