package sg.cymeza.voicechat;

/**
 * Base of BaseCborItem and BaseEvent; they add nothing to it and nothing else uses it.
 */
public abstract class BaseCborObject {
}
