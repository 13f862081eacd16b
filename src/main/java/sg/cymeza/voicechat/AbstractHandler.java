package sg.cymeza.voicechat;

/**
 * Base of BaseHandler, which adds only a public constructor; nothing calls a member of it.
 */
public abstract class AbstractHandler {
}
