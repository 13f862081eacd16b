package sg.cymeza.voicechat;

/**
 * Base of NullHelper, whose shared instance holds no state beyond it; nothing else uses it.
 */
public abstract class NullHelperBase {
}
