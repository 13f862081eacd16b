package sg.cymeza.voicechat;

/**
 * Base of the empty defaults Defaults4.EMPTY builds; it adds nothing to DefaultsSpec.
 */
public abstract class AbstractDefaults implements DefaultsSpec {
}
