package sg.cymeza.voicechat;

/**
 * Base of BaseResultEntity, which adds nothing to it; nothing else uses it.
 */
public abstract class AbstractEntity {
}
