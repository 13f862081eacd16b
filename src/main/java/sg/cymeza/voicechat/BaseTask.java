package sg.cymeza.voicechat;

/**
 * Base of DefaultTask, ChatPlaceholder2 and TypedBaseTask, which add nothing to it.
 */
public abstract class BaseTask {
}
