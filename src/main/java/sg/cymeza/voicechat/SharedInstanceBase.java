package sg.cymeza.voicechat;

/**
 * Base of SharedInstanceHolder, which adds only its shared instance; nothing else uses it.
 */
public abstract class SharedInstanceBase {
}
