package sg.cymeza.voicechat;

/**
 * The type ServiceBinderProxy implements; nothing calls a member of it.
 */
public interface BinderInterface {
}
