package sg.cymeza.voicechat;

/**
 * Base of the plain record TimingInfo, which adds its own fields; nothing else uses it.
 */
public abstract class BaseRecord {
}
