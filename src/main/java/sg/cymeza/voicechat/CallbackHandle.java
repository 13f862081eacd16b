package sg.cymeza.voicechat;

/**
 * The argument of ObjectConverter.convert; nothing calls a member of it.
 */
public final class CallbackHandle {
}
