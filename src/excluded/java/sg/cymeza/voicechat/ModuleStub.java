package sg.cymeza.voicechat;

/**
 * Adds nothing to BaseModule; all behaviour is inherited.
 */
public final class ModuleStub extends BaseModule {
}
