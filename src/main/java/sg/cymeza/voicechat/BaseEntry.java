package sg.cymeza.voicechat;

/**
 * Base of BaseFlagsHolder, which adds only a constant; nothing else uses it.
 */
public abstract class BaseEntry {
}
