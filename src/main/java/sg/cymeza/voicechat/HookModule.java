package sg.cymeza.voicechat;

/** A framework hook that is installed once per process. */
public interface HookModule {
    void install();
}
